/*
 * Maps the szczegoly_zmian table to an entity that maps nothing but its id column.
 */
package pl.fenbenex.n2k.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "szczegoly_zmian")
public class ChangeDetails {
	@Id
	@Column(name = "id")
	private Long id;
}
