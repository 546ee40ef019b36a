/*
 * Generic CRUD contract parameterised by id type and entity type, and extended by most service
 * interfaces here.
 */
package pl.fenbenex.n2k.service;

import java.util.List;

public interface GenericService<ID, ENTITY> {
	List<ENTITY> getAll();
	ENTITY getById(final ID id);
	void add(ENTITY object);
	void edit(ENTITY object);
	void delete(ENTITY object);
	void deleteById(final ID id);
}
