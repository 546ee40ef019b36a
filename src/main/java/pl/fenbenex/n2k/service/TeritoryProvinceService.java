/*
 * Territorial service contract specialised to TeritoryProvince with Long ids, adding nothing.
 */
package pl.fenbenex.n2k.service;

import pl.fenbenex.n2k.entity.TeritoryProvince;

public interface TeritoryProvinceService extends TeritoryBaseService<Long, TeritoryProvince> {

}
