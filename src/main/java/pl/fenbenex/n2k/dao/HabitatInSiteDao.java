/*
 * Persistence contract for HabitatInSite entities with Long ids, adding nothing to GenericDao.
 */
package pl.fenbenex.n2k.dao;

import pl.fenbenex.n2k.entity.HabitatInSite;

public interface HabitatInSiteDao extends GenericDao<Long, HabitatInSite> {

}
