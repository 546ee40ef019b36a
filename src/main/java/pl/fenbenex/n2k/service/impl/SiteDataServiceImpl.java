/*
 * Service for SiteData entities keyed by Long; each call is inherited and forwarded to the
 * siteDataDaoImpl bean injected through the qualified constructor.
 */
package pl.fenbenex.n2k.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import pl.fenbenex.n2k.dao.GenericDao;
import pl.fenbenex.n2k.dao.SiteDataDao;
import pl.fenbenex.n2k.entity.SiteData;
import pl.fenbenex.n2k.service.SiteDataService;

@Service
public class SiteDataServiceImpl extends GenericServiceImpl<Long, SiteData> implements SiteDataService {

    private SiteDataDao siteDataDao;

    public SiteDataServiceImpl() {}

    @Autowired
    public SiteDataServiceImpl(@Qualifier("siteDataDaoImpl") GenericDao<Long, SiteData> genericDao) {
        super(genericDao);
        // Casts the object that was also given to the base class, and throws at construction for a
        // bean that is not a SiteDataDao.
        siteDataDao = (SiteDataDao) genericDao;
    }

}
