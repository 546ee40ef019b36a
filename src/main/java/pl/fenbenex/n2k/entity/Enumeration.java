/*
 * Maps the slowniki table's id, typ and kod columns to fields; no accessors expose them.
 */
package pl.fenbenex.n2k.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "slowniki")
public class Enumeration {
	@Id
	@Column(name = "id")
	private Long id;
	@Column(name = "typ")
	private String type;
	@Column(name = "kod")
	private String code;
}
