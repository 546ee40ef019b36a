/*
 * Service for Users entities keyed by Long; every operation is inherited and goes to the
 * usersDaoImpl bean picked by the constructor qualifier.
 */
package pl.fenbenex.n2k.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import pl.fenbenex.n2k.dao.GenericDao;
import pl.fenbenex.n2k.dao.UsersDao;
import pl.fenbenex.n2k.entity.Users;
import pl.fenbenex.n2k.service.UsersService;

@Service
public class UsersServiceImpl extends GenericServiceImpl<Long, Users> implements UsersService {

    private UsersDao dao;

    public UsersServiceImpl() {}

    @Autowired
    public UsersServiceImpl(@Qualifier("usersDaoImpl") GenericDao<Long, Users> genericDao) {
        super(genericDao);
        // Typed cast of that same DAO; an incompatible bean stops construction.
        dao = (UsersDao) genericDao;
    }

}
