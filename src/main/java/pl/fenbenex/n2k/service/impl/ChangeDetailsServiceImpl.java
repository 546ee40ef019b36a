/*
 * Service for ChangeDetails entities keyed by Long: every operation is inherited and passes
 * straight to the injected DAO named changeDetailsDaoImpl.
 */
package pl.fenbenex.n2k.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import pl.fenbenex.n2k.dao.ChangeDetailsDao;
import pl.fenbenex.n2k.dao.GenericDao;
import pl.fenbenex.n2k.entity.ChangeDetails;
import pl.fenbenex.n2k.service.ChangeDetailsService;

@Service
public class ChangeDetailsServiceImpl extends GenericServiceImpl<Long, ChangeDetails> implements ChangeDetailsService {

    private ChangeDetailsDao changeDetailsDao;

    public ChangeDetailsServiceImpl() {}

    @Autowired
    public ChangeDetailsServiceImpl(@Qualifier("changeDetailsDaoImpl") GenericDao<Long, ChangeDetails> genericDao) {
        super(genericDao);
        // Casts the same object that was given to the base class; construction fails if that bean
        // is not a ChangeDetailsDao.
        changeDetailsDao = (ChangeDetailsDao) genericDao;
    }

}
