package pl.fenbenex.n2k.dao.impl;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import pl.fenbenex.n2k.dao.HabitatInSiteDao;
import pl.fenbenex.n2k.entity.HabitatInSite;

/**
 * Spring repository for HabitatInSite entities; all of its behaviour comes from GenericDaoImpl and
 * runs inside transactions.
 */
@Repository
@Transactional
public class HabitatInSiteDaoImpl extends GenericDaoImpl<Long, HabitatInSite> implements HabitatInSiteDao {

}
