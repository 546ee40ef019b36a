/*
 * Spring repository for Change entities; all of its behaviour comes from GenericDaoImpl and runs
 * inside transactions.
 */
package pl.fenbenex.n2k.dao.impl;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import pl.fenbenex.n2k.dao.ChangeDao;
import pl.fenbenex.n2k.entity.Change;

@Repository
@Transactional
public class ChangeDaoImpl extends GenericDaoImpl<Long, Change> implements ChangeDao{

}
