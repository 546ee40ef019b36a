/*
 * Service for Change entities keyed by Long that adds nothing beyond the inherited operations,
 * which forward each call to the injected changeDaoImpl bean.
 */
package pl.fenbenex.n2k.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import pl.fenbenex.n2k.dao.ChangeDao;
import pl.fenbenex.n2k.dao.GenericDao;
import pl.fenbenex.n2k.entity.Change;
import pl.fenbenex.n2k.service.ChangeService;

@Service
public class ChangeServiceImpl extends GenericServiceImpl<Long, Change> implements ChangeService {

    private ChangeDao changeDao;

    public ChangeServiceImpl() {}

    @Autowired
    public ChangeServiceImpl(@Qualifier("changeDaoImpl") GenericDao<Long, Change> genericDao) {
        super(genericDao);
        // Typed view of the DAO the base class holds; a bean that is not a ChangeDao makes this
        // cast throw.
        changeDao = (ChangeDao) genericDao;
    }

}
