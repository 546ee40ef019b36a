/*
 * JPA mapping of a natura_2000 row holding a site's name, code, several dates with paired text
 * fields, and its geometry. Hibernate converts the geometry between its database form and
 * Well-Known Text inside the SQL it issues, so Java code reads and writes it as a plain string.
 * Beyond that the class has only getters and setters.
 */
package pl.fenbenex.n2k.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.ColumnTransformer;

@Entity
@Table(name = "natura_2000")
public class Natura2000 {
	/**
	 * The database generates gid on insert, so id stays null until the entity is persisted.
	 */
	@Id
	@Column(name = "gid")
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	@Column(name = "nzw")
	private String name;
	@Column(name = "kod")
	private String code;
	@Column(name = "datutw")
	private Date creationDate;
	@Column(name = "datoso")
	private Date osoDate;
	@Column(name = "odnosopol")
	private String odnOsoPol;
	@Column(name = "odnosoang")
	private String odnOsoAng;
	@Column(name = "datzapozw")
	private Date datZaPozw;
	@Column(name = "datozw")
	private Date ozwDate;
	@Column(name = "datsoo")
	private Date sooDate;
	@Column(name = "odnsoopol")
	private String odnSooPol;
	@Column(name = "odnsooang")
	private String odnSooAng;
	@Column(name = "wyjpol")
	private String wyjPol;
	@Column(name = "wyjang")
	private String wyjAng;
	
	/**
	 * Reads apply st_astext, so getGeometry returns WKT such as "POINT(19 50)". Writes pass the
	 * string through st_geomfromtext with SRID 4326 (WGS 84, longitude then latitude), so the
	 * stored text must be valid WKT in those coordinates or the database rejects the statement.
	 */
	@Column(name = "geom")
	@ColumnTransformer(read = "st_astext(geom)", write = "st_geomfromtext(?, 4326)")
	private String geometry;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getOsoDate() {
		return osoDate;
	}

	public void setOsoDate(Date osoDate) {
		this.osoDate = osoDate;
	}

	public String getOdnOsoPol() {
		return odnOsoPol;
	}

	public void setOdnOsoPol(String odnOsoPol) {
		this.odnOsoPol = odnOsoPol;
	}

	public String getOdnOsoAng() {
		return odnOsoAng;
	}

	public void setOdnOsoAng(String odnOsoAng) {
		this.odnOsoAng = odnOsoAng;
	}

	public Date getDatZaPozw() {
		return datZaPozw;
	}

	public void setDatZaPozw(Date datZaPozw) {
		this.datZaPozw = datZaPozw;
	}

	public Date getOzwDate() {
		return ozwDate;
	}

	public void setOzwDate(Date ozwDate) {
		this.ozwDate = ozwDate;
	}

	public Date getSooDate() {
		return sooDate;
	}

	public void setSooDate(Date sooDate) {
		this.sooDate = sooDate;
	}

	public String getOdnSooPol() {
		return odnSooPol;
	}

	public void setOdnSooPol(String odnSooPol) {
		this.odnSooPol = odnSooPol;
	}

	public String getOdnSooAng() {
		return odnSooAng;
	}

	public void setOdnSooAng(String odnSooAng) {
		this.odnSooAng = odnSooAng;
	}

	public String getWyjPol() {
		return wyjPol;
	}

	public void setWyjPol(String wyjPol) {
		this.wyjPol = wyjPol;
	}

	public String getWyjAng() {
		return wyjAng;
	}

	public void setWyjAng(String wyjAng) {
		this.wyjAng = wyjAng;
	}

	public String getGeometry() {
		return geometry;
	}

	/**
	 * The string is kept unchanged here, and conversion happens only when Hibernate writes the
	 * row, so invalid WKT fails at flush rather than in this setter.
	 */
	public void setGeometry(String geometry) {
		this.geometry = geometry;
	}

}
