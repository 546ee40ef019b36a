/*
 * Persistence contract for Change entities with Long ids, adding nothing to GenericDao.
 */
package pl.fenbenex.n2k.dao;

import pl.fenbenex.n2k.entity.Change;

public interface ChangeDao extends GenericDao<Long, Change> {

}
