/*
 * Carries one species' code, Polish and Latin names and protected-population text as plain
 * strings, and normalises the Polish name once, at construction.
 */
package pl.fenbenex.n2k.dto;

public class SpeciesDTO {
	private String n2kcode;
	private String namePl;
	private String nameLat;
	private String protectedPopulation;
	
	public SpeciesDTO(String n2kcode, String namePl, String nameLat, String protectedPopulation) {
		this.n2kcode = n2kcode;
		// Only the first character is lowercased, so "Wilk szary" becomes "wilk szary". An empty
		// namePl throws StringIndexOutOfBoundsException and a null one throws
		// NullPointerException, while setNamePl stores its argument unchanged.
		this.namePl = String.valueOf(Character.toLowerCase(namePl.charAt(0))) + namePl.substring(1);
		this.nameLat = nameLat;
		this.protectedPopulation = protectedPopulation;
	}
	
	public String getN2kcode() {
		return n2kcode;
	}
	public void setN2kcode(String n2kcode) {
		this.n2kcode = n2kcode;
	}
	public String getNamePl() {
		return namePl;
	}
	public void setNamePl(String namePl) {
		this.namePl = namePl;
	}
	public String getNameLat() {
		return nameLat;
	}
	public void setNameLat(String nameLat) {
		this.nameLat = nameLat;
	}
	public String getProtectedPopulation() {
		return protectedPopulation;
	}
	public void setProtectedPopulation(String protectedPopulation) {
		this.protectedPopulation = protectedPopulation;
	}

}
