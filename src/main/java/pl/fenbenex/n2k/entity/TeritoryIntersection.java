package pl.fenbenex.n2k.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A row of the native query in TeritoryBaseDaoImpl.getIntersecting, not a table: a territory and
 * the area in hectares that a geometry shares with it.
 */
@Entity
public class TeritoryIntersection {
	@Id
	@Column(name = "id")
	private Long id;
	@Column(name = "nazwa")
	private String name;
	@Column(name = "pow")
	private Double area;

	public String getName() {
		return name;
	}

	public Double getArea() {
		return area;
	}
}
