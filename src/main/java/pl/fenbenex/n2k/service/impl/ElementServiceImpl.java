/*
 * Service for Element entities keyed by Long: the inherited operations and the name-and-value
 * search both reach one DAO, the elementDaoImpl bean, held once by the base class and once as an
 * ElementDao.
 */
package pl.fenbenex.n2k.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import pl.fenbenex.n2k.dao.ElementDao;
import pl.fenbenex.n2k.dao.GenericDao;
import pl.fenbenex.n2k.entity.Element;
import pl.fenbenex.n2k.service.ElementService;

@Service
public class ElementServiceImpl extends GenericServiceImpl<Long, Element> implements ElementService {

    private ElementDao elementDao;

    public ElementServiceImpl() {}

    @Autowired
    public ElementServiceImpl(@Qualifier("elementDaoImpl") GenericDao<Long, Element> genericDao) {
        super(genericDao);
        elementDao = (ElementDao)genericDao;
    }

    @Override
    public List<Element> getByNameAndValue(String name, String value) {
        // Passes both strings unchanged, so the matching rules, the handling of nulls and the
        // returned list all come straight from the DAO.
        return elementDao.getByNameAndValue(name, value);
    }

}
