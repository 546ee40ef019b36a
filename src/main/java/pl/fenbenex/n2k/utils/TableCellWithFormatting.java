/*
 * Holds the text of one table cell together with a formatting style and a flag telling whether the
 * text carries HTML tags.
 */
package pl.fenbenex.n2k.utils;

import pl.fenbenex.n2k.enums.TextFormatting;

public class TableCellWithFormatting
{
	private String text;
	
	private TextFormatting formatting;
	
	private boolean htmlTags;
	
	public TableCellWithFormatting()
	{
		super();
	}

	/**
	 * Only this constructor and the two-argument formatting one set htmlTags to false explicitly,
	 * and this one defaults the style to NORMAL.
	 */
	public TableCellWithFormatting(String text)
	{
		super();
		this.text = text;
		this.formatting = TextFormatting.NORMAL;
		this.htmlTags = false;
	}
	
	public TableCellWithFormatting(String text, TextFormatting format)
	{
		super();
		this.text = text;
		this.formatting = format;
		this.htmlTags = false;
	}
	
	/**
	 * Formatting stays null here, as it does in the no-argument constructor, so readers of
	 * getFormatting must handle null.
	 */
	public TableCellWithFormatting(String text, boolean htmlTags)
	{
		super();
		this.text = text;
		this.htmlTags = htmlTags;
	}
	
	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public TextFormatting getFormatting()
	{
		return formatting;
	}

	public void setFormatting(TextFormatting formatting)
	{
		this.formatting = formatting;
	}

	public boolean isHtmlTags()
	{
		return htmlTags;
	}

	public void setHtmlTags(boolean htmlTags)
	{
		this.htmlTags = htmlTags;
	}
}
