/*
 * CRUD for Element by Long id, plus a lookup of all elements matching both name and value.
 */
package pl.fenbenex.n2k.service;

import java.util.List;

import pl.fenbenex.n2k.entity.Element;

public interface ElementService extends GenericService<Long, Element> {
	List<Element> getByNameAndValue(String name, String value);
}
