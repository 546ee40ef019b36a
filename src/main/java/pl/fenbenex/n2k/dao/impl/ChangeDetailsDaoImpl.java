/*
 * Spring repository for ChangeDetails entities; all of its behaviour comes from GenericDaoImpl and
 * runs inside transactions.
 */
package pl.fenbenex.n2k.dao.impl;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import pl.fenbenex.n2k.dao.ChangeDetailsDao;
import pl.fenbenex.n2k.entity.ChangeDetails;

@Repository
@Transactional
public class ChangeDetailsDaoImpl extends GenericDaoImpl<Long, ChangeDetails> implements ChangeDetailsDao {

}
