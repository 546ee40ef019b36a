/*
 * Persistence contract for Element entities with Long ids, plus lookup by name and value.
 */
package pl.fenbenex.n2k.dao;

import java.util.List;

import pl.fenbenex.n2k.entity.Element;

public interface ElementDao extends GenericDao<Long, Element>{
	
	public List<Element> getByNameAndValue(String name, String value);

}
