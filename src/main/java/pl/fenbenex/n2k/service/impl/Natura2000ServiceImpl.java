/*
 * Service for Natura2000 entities keyed by Long that adds a lookup by code to the inherited
 * operations; both reach the natura2000DaoImpl bean, stored by the base class and, after a cast,
 * in this class.
 */
package pl.fenbenex.n2k.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import pl.fenbenex.n2k.dao.GenericDao;
import pl.fenbenex.n2k.dao.Natura2000Dao;
import pl.fenbenex.n2k.entity.Natura2000;
import pl.fenbenex.n2k.service.Natura2000Service;

@Service
public class Natura2000ServiceImpl extends GenericServiceImpl<Long, Natura2000> implements Natura2000Service {

    private Natura2000Dao natura2000Dao;

    public Natura2000ServiceImpl() {}

    @Autowired
    public Natura2000ServiceImpl(@Qualifier("natura2000DaoImpl") GenericDao<Long, Natura2000> genericDao) {
        super(genericDao);
        natura2000Dao = (Natura2000Dao) genericDao;
    }

    @Override
    public Natura2000 getByCode(String code) {
        // Returns a single result; the DAO decides what an unknown code yields.
        return natura2000Dao.getByCode(code);
    }

}
