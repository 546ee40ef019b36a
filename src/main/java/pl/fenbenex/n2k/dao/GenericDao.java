/*
 * Basic read, insert, update and delete contract, parameterized by id type ID and entity type
 * ENTITY.
 */
package pl.fenbenex.n2k.dao;

import java.util.List;

public interface GenericDao<ID, ENTITY> {
	
	public List<ENTITY> getAll();
	
	public ENTITY getById(ID id);
	
	public void add(ENTITY element);
	
	public void edit(ENTITY element);
	
	public void delete(ENTITY element);
	
	public void deleteById(ID id);

}
