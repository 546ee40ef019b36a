package pl.fenbenex.n2k.entity;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * Mapped fields shared by the territory tables; each subclass binds its own table.
 */
@MappedSuperclass
public abstract class TeritoryBase {
	@Id
	@Column(name = "gid")
	private Long id;
	@Column(name = "nazwa")
	private String name;
}
