/*
 * JPA mapping of the gatunki table, pairing a species' Polish and Latin names with its numeric
 * code.
 */
package pl.fenbenex.n2k.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "gatunki")
public class SpeciesNames {
	/**
	 * There is no generator, so callers must assign id before persisting.
	 */
	@Id
	@Column(name = "id")
	private Long id;
	@Column(name = "pl")
	private String namePl;
	@Column(name = "lat")
	private String nameLat;
	/**
	 * Held as Long here but as String in SpeciesDTO, so copying between the two needs an explicit
	 * conversion.
	 */
	@Column(name = "kodn2k")
	private Long n2kCode;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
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
	public Long getN2kCode() {
		return n2kCode;
	}
	public void setN2kCode(Long n2kCode) {
		this.n2kCode = n2kCode;
	}
	
	
}
