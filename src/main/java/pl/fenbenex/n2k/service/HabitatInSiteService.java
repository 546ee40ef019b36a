/*
 * CRUD contract for HabitatInSite entities keyed by Long, with no extra methods.
 */
package pl.fenbenex.n2k.service;

import pl.fenbenex.n2k.entity.HabitatInSite;

public interface HabitatInSiteService extends GenericService<Long, HabitatInSite> {

}
