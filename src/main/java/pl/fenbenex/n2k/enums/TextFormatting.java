/*
 * Four text styles: plain, bold, italic, and italic combined with bold.
 */
package pl.fenbenex.n2k.enums;

public enum TextFormatting {
	NORMAL, BOLD, ITALIC, ITALIC_BOLD;
}
