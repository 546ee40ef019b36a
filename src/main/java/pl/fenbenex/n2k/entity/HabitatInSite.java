/*
 * Maps the siedliska_w_obszarze table to an entity whose only mapped column is id.
 */
package pl.fenbenex.n2k.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "siedliska_w_obszarze")
public class HabitatInSite {
	@Id
	@Column(name = "id")
	private Long id;
}
