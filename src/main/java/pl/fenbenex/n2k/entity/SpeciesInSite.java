/*
 * Maps the gatunki_w_obszarze table to an entity with only its id column mapped.
 */
package pl.fenbenex.n2k.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "gatunki_w_obszarze")
public class SpeciesInSite {
	@Id
	@Column(name = "id")
	private Long id;
}
