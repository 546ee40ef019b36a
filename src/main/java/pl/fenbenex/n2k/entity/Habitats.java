package pl.fenbenex.n2k.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "siedliska")
public class Habitats {
	@Id
	@Column(name = "id")
	private String id;
	@Column(name = "kod")
	private String code;
	/**
	 * May hold "<i>" tags, which the attachment shows in italics.
	 */
	@Column(name = "nazwa")
	private String name;

	public String getName() {
		return name;
	}
}
