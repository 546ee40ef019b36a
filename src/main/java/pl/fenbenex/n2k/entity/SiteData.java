/*
 * Maps the dane_obszarow table to an entity that maps only its id.
 */
package pl.fenbenex.n2k.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "dane_obszarow")
public class SiteData {
	@Id
	@Column(name = "id")
	private Long id;
}
