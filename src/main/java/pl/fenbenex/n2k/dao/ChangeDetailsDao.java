/*
 * Persistence contract for ChangeDetails entities with Long ids, adding nothing to GenericDao.
 */
package pl.fenbenex.n2k.dao;

import pl.fenbenex.n2k.entity.ChangeDetails;

public interface ChangeDetailsDao extends GenericDao<Long, ChangeDetails> {

}
