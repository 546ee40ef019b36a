/*
 * Service for Enumeration entries keyed by Long. Besides the inherited operations it offers
 * lookups by type and by type plus code, both answered by the enumerationDaoImpl bean, which the
 * constructor casts once to EnumerationDao.
 */
package pl.fenbenex.n2k.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import pl.fenbenex.n2k.dao.EnumerationDao;
import pl.fenbenex.n2k.dao.GenericDao;
import pl.fenbenex.n2k.entity.Enumeration;
import pl.fenbenex.n2k.service.EnumerationService;

@Service
public class EnumerationServiceImpl extends GenericServiceImpl<Long, Enumeration> implements EnumerationService {

    private EnumerationDao enumerationDao;

    public EnumerationServiceImpl() {}

    @Autowired
    public EnumerationServiceImpl(@Qualifier("enumerationDaoImpl") GenericDao<Long, Enumeration> genericDao) {
        super(genericDao);
        enumerationDao = (EnumerationDao) genericDao;
    }

    @Override
    public List<Enumeration> getByType(String type) {
        // Returns every entry of one type.
        return enumerationDao.getByType(type);
    }

    @Override
    public Enumeration getByTypeAndCode(String type, String code) {
        // Narrows the type lookup to a single entry; the DAO decides what happens when no entry or
        // several entries match.
        return enumerationDao.getByTypeAndCode(type, code);
    }

}
