/*
 * CRUD contract for SiteData entities keyed by Long, with no additions.
 */
package pl.fenbenex.n2k.service;

import pl.fenbenex.n2k.entity.SiteData;

public interface SiteDataService extends GenericService<Long, SiteData> {

}
