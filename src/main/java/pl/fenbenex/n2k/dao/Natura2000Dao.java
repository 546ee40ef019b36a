/*
 * Persistence contract for Natura2000 entities with Long ids, adding lookup by code.
 */
package pl.fenbenex.n2k.dao;

import pl.fenbenex.n2k.entity.Natura2000;

public interface Natura2000Dao extends GenericDao<Long, Natura2000> {
	
	public Natura2000 getByCode(String code);

}
