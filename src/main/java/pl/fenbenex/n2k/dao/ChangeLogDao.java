/*
 * Persistence contract for ChangeLog entities with Long ids, adding nothing to GenericDao.
 */
package pl.fenbenex.n2k.dao;

import pl.fenbenex.n2k.entity.ChangeLog;

public interface ChangeLogDao extends GenericDao<Long, ChangeLog> {

}
