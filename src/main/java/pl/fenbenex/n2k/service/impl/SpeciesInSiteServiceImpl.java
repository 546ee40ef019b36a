/*
 * Service for SpeciesInSite entities keyed by Long; the inherited operations forward every call to
 * the speciesInSiteDaoImpl bean selected by name.
 */
package pl.fenbenex.n2k.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import pl.fenbenex.n2k.dao.GenericDao;
import pl.fenbenex.n2k.dao.SpeciesInSiteDao;
import pl.fenbenex.n2k.entity.SpeciesInSite;
import pl.fenbenex.n2k.service.SpeciesInSiteService;

@Service
public class SpeciesInSiteServiceImpl extends GenericServiceImpl<Long, SpeciesInSite> implements SpeciesInSiteService {

    private SpeciesInSiteDao speciesInSiteDao;

    public SpeciesInSiteServiceImpl() {}

    @Autowired
    public SpeciesInSiteServiceImpl(@Qualifier("speciesInSiteDaoImpl") GenericDao<Long, SpeciesInSite> genericDao) {
        super(genericDao);
        // The field and the base class share this one DAO; a bean that does not implement
        // SpeciesInSiteDao fails the cast.
        speciesInSiteDao = (SpeciesInSiteDao) genericDao;
    }

}
