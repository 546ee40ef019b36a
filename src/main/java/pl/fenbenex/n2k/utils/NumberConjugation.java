/*
 * Holds four fixed word forms of one number, set only in the constructor and read back through
 * getters, since the class has no setters.
 */
package pl.fenbenex.n2k.utils;

public class NumberConjugation
{
	private String baseForm;
	
	private String ordinalFemale;
	
	private String denominatorNeuter;
	
	private String genitiveNeuter;

	public NumberConjugation(String baseForm, String ordinalFemale, String denominatorNeuter, String genitiveNeuter)
	{
		super();
		this.baseForm = baseForm;
		this.ordinalFemale = ordinalFemale;
		this.denominatorNeuter = denominatorNeuter;
		this.genitiveNeuter = genitiveNeuter;
	}

	public String getBaseForm()
	{
		return baseForm;
	}

	public String getOrdinalFemale()
	{
		return ordinalFemale;
	}

	public String getDenominatorNeuter()
	{
		return denominatorNeuter;
	}

	public String getGenitiveNeuter()
	{
		return genitiveNeuter;
	}
	
	
	
}
