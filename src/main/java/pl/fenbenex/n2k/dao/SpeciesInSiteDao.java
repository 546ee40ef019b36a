/*
 * Persistence contract for SpeciesInSite entities with Long ids, adding nothing to GenericDao.
 */
package pl.fenbenex.n2k.dao;

import pl.fenbenex.n2k.entity.SpeciesInSite;

public interface SpeciesInSiteDao extends GenericDao<Long, SpeciesInSite> {

}
