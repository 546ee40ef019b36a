/*
 * Service for SpeciesNames entities keyed by Long. Besides the inherited operations it finds one
 * entry by Latin name or by numeric code, each answered by the speciesNamesDaoImpl bean, which the
 * constructor casts once to SpeciesNamesDao.
 */
package pl.fenbenex.n2k.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import pl.fenbenex.n2k.dao.GenericDao;
import pl.fenbenex.n2k.dao.SpeciesNamesDao;
import pl.fenbenex.n2k.entity.SpeciesNames;
import pl.fenbenex.n2k.service.SpeciesNamesService;

@Service
public class SpeciesNamesServiceImpl extends GenericServiceImpl<Long, SpeciesNames> implements SpeciesNamesService {

    private SpeciesNamesDao dao;

    public SpeciesNamesServiceImpl() {}

    @Autowired
    public SpeciesNamesServiceImpl(@Qualifier("speciesNamesDaoImpl") GenericDao<Long, SpeciesNames> genericDao) {
        super(genericDao);
        dao = (SpeciesNamesDao) genericDao;
    }

    @Override
    public SpeciesNames getByLatinName(String latinName) {
        return dao.getByLatinName(latinName);
    }

    @Override
    public SpeciesNames getByN2kCode(Long n2kCode) {
        // The code here is a Long, unlike the String codes taken by the habitat and Natura2000
        // lookups.
        return dao.getByN2kCode(n2kCode);
    }

}
