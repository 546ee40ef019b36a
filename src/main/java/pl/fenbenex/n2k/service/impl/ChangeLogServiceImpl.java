/*
 * Service for ChangeLog entities keyed by Long; the inherited lookup, add, edit and delete calls
 * all go to the DAO bean named changeLogDaoImpl.
 */
package pl.fenbenex.n2k.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import pl.fenbenex.n2k.dao.ChangeLogDao;
import pl.fenbenex.n2k.dao.GenericDao;
import pl.fenbenex.n2k.entity.ChangeLog;
import pl.fenbenex.n2k.service.ChangeLogService;

@Service
public class ChangeLogServiceImpl extends GenericServiceImpl<Long, ChangeLog> implements ChangeLogService {

    private ChangeLogDao changeLogDao;

    public ChangeLogServiceImpl() {}

    @Autowired
    public ChangeLogServiceImpl(@Qualifier("changeLogDaoImpl") GenericDao<Long, ChangeLog> genericDao) {
        super(genericDao);
        changeLogDao = (ChangeLogDao) genericDao;
    }

}
