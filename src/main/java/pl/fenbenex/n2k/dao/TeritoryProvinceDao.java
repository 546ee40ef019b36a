/*
 * Territory DAO contract bound to TeritoryProvince entities with Long ids.
 */
package pl.fenbenex.n2k.dao;

import pl.fenbenex.n2k.entity.TeritoryProvince;

public interface TeritoryProvinceDao extends TeritoryBaseDao<Long, TeritoryProvince> {

}
