/*
 * CRUD contract for SpeciesInSite entities keyed by Long, with no additions.
 */
package pl.fenbenex.n2k.service;

import pl.fenbenex.n2k.entity.SpeciesInSite;

public interface SpeciesInSiteService extends GenericService<Long, SpeciesInSite> {

}
