package pl.fenbenex.n2k.dao.impl;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import pl.fenbenex.n2k.dao.SiteDataDao;
import pl.fenbenex.n2k.entity.SiteData;

/**
 * Spring repository for SiteData entities; all of its behaviour comes from GenericDaoImpl and runs
 * inside transactions.
 */
@Repository
@Transactional
public class SiteDataDaoImpl extends GenericDaoImpl<Long, SiteData> implements SiteDataDao {

}
