/*
 * Checks that DocumentHelpers spells the ordinal for five as the neuter word piąte, with its
 * Polish diacritic kept.
 */
package pl.fenbenex.n2k.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DocumentHelpersTest {

	@Test
	void fifthExclusionIsSpelledWithItsDiacritic() {
		DocumentHelpers documentHelpers = new DocumentHelpers();
		assertEquals("piąte", documentHelpers.getStringFromNumber(5).getDenominatorNeuter());
	}
}
