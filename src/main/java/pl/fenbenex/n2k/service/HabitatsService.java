/*
 * CRUD for Habitats keyed by String rather than Long, plus a lookup by code.
 */
package pl.fenbenex.n2k.service;

import pl.fenbenex.n2k.entity.Habitats;

public interface HabitatsService extends GenericService<String, Habitats> {
	Habitats getByCode(String code);
}
