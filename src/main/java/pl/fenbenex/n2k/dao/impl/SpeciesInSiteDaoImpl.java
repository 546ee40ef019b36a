package pl.fenbenex.n2k.dao.impl;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import pl.fenbenex.n2k.dao.SpeciesInSiteDao;
import pl.fenbenex.n2k.entity.SpeciesInSite;

/**
 * Spring repository for SpeciesInSite entities; all of its behaviour comes from GenericDaoImpl and
 * runs inside transactions.
 */
@Repository
@Transactional
public class SpeciesInSiteDaoImpl extends GenericDaoImpl<Long, SpeciesInSite> implements SpeciesInSiteDao {

}
