/*
 * Spring repository for ChangeLog entities; all of its behaviour comes from GenericDaoImpl and
 * runs inside transactions.
 */
package pl.fenbenex.n2k.dao.impl;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import pl.fenbenex.n2k.dao.ChangeLogDao;
import pl.fenbenex.n2k.entity.ChangeLog;

@Repository
@Transactional
public class ChangeLogDaoImpl extends GenericDaoImpl<Long, ChangeLog> implements ChangeLogDao {

}
