/*
 * Persistence contract for SiteData entities with Long ids, adding nothing to GenericDao.
 */
package pl.fenbenex.n2k.dao;

import pl.fenbenex.n2k.entity.SiteData;

public interface SiteDataDao extends GenericDao<Long, SiteData> {

}
