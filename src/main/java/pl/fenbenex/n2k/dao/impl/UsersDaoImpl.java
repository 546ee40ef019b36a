package pl.fenbenex.n2k.dao.impl;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import pl.fenbenex.n2k.dao.UsersDao;
import pl.fenbenex.n2k.entity.Users;

/**
 * Spring repository for Users entities; all of its behaviour comes from GenericDaoImpl and runs
 * inside transactions.
 */
@Repository
@Transactional
public class UsersDaoImpl extends GenericDaoImpl<Long, Users> implements UsersDao {

}
