/*
 * Spring repository for TeritoryProvince; its name lookup and intersection query come from
 * TeritoryBaseDaoImpl, and TeritoryProvince sets daoType.
 */
package pl.fenbenex.n2k.dao.impl;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import pl.fenbenex.n2k.dao.TeritoryProvinceDao;
import pl.fenbenex.n2k.entity.TeritoryProvince;

@Transactional
@Repository
public class TeritoryProvinceDaoImpl extends TeritoryBaseDaoImpl<Long, TeritoryProvince> implements TeritoryProvinceDao {

}
