/*
 * Service for TeritoryProvince records keyed by Long that gains the generic, name and intersection
 * operations from TeritoryBaseServiceImpl, all run by the teritoryProvinceDaoImpl bean.
 */
package pl.fenbenex.n2k.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import pl.fenbenex.n2k.dao.TeritoryBaseDao;
import pl.fenbenex.n2k.dao.TeritoryProvinceDao;
import pl.fenbenex.n2k.entity.TeritoryProvince;
import pl.fenbenex.n2k.service.TeritoryProvinceService;

@Service
public class TeritoryProvinceServiceImpl extends TeritoryBaseServiceImpl<Long, TeritoryProvince> implements TeritoryProvinceService {

    private TeritoryProvinceDao dao;

    public TeritoryProvinceServiceImpl() {}

    @Autowired
    public TeritoryProvinceServiceImpl(@Qualifier("teritoryProvinceDaoImpl") TeritoryBaseDao<Long, TeritoryProvince> genericDao) {
        super(genericDao);
        // Going through the territory base constructor sets both parent DAO fields; this cast then
        // fails for a bean that is not a TeritoryProvinceDao.
        dao = (TeritoryProvinceDao) genericDao;
    }

}
