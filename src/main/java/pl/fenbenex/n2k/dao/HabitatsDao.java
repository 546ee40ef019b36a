/*
 * Persistence contract for Habitats, keyed by a String id, with lookup by code.
 */
package pl.fenbenex.n2k.dao;

import pl.fenbenex.n2k.entity.Habitats;

public interface HabitatsDao extends GenericDao<String, Habitats>{

	public Habitats getByCode(String code);
}
