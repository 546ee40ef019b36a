/*
 * Persistence contract for Enumeration entities, adding lookup of all entries of a type or one
 * entry by type and code.
 */
package pl.fenbenex.n2k.dao;

import java.util.List;

import pl.fenbenex.n2k.entity.Enumeration;

public interface EnumerationDao extends GenericDao<Long, Enumeration>{

	public List<Enumeration> getByType(String type);
	
	public Enumeration getByTypeAndCode(String type, String code);
}
