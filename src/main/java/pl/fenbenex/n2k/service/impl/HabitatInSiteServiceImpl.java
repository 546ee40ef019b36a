/*
 * Service for HabitatInSite entities keyed by Long; all its operations are inherited and delegate
 * to the habitatInSiteDaoImpl bean chosen by the constructor qualifier.
 */
package pl.fenbenex.n2k.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import pl.fenbenex.n2k.dao.GenericDao;
import pl.fenbenex.n2k.dao.HabitatInSiteDao;
import pl.fenbenex.n2k.entity.HabitatInSite;
import pl.fenbenex.n2k.service.HabitatInSiteService;

@Service
public class HabitatInSiteServiceImpl extends GenericServiceImpl<Long, HabitatInSite> implements HabitatInSiteService {

    private HabitatInSiteDao habitatInSiteDao;

    public HabitatInSiteServiceImpl() {}

    @Autowired
    public HabitatInSiteServiceImpl(@Qualifier("habitatInSiteDaoImpl") GenericDao<Long, HabitatInSite> genericDao) {
        super(genericDao);
        // Keeps the same DAO typed as HabitatInSiteDao; a bean of another type fails this cast
        // when Spring builds the service.
        habitatInSiteDao = (HabitatInSiteDao) genericDao;
    }

}
