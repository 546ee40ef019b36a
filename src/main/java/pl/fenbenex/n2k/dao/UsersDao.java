/*
 * Persistence contract for Users entities with Long ids, adding nothing to GenericDao.
 */
package pl.fenbenex.n2k.dao;

import pl.fenbenex.n2k.entity.Users;

public interface UsersDao extends GenericDao<Long, Users> {

}
