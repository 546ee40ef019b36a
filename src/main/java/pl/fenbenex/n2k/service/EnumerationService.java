/*
 * CRUD for Enumeration, plus a lookup by type that returns a list and a lookup by type and code
 * that returns one entry.
 */
package pl.fenbenex.n2k.service;

import java.util.List;

import pl.fenbenex.n2k.entity.Enumeration;

public interface EnumerationService extends GenericService<Long, Enumeration> {
	List<Enumeration> getByType(String type);
	Enumeration getByTypeAndCode(String type, String code);
}
