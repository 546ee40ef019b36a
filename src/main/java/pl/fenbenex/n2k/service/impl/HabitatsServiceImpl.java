/*
 * Service for Habitats entities whose key is a String, so the inherited getById and deleteById
 * take text. getByCode is a separate lookup, and both are served by the habitatsDaoImpl bean.
 */
package pl.fenbenex.n2k.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import pl.fenbenex.n2k.dao.GenericDao;
import pl.fenbenex.n2k.dao.HabitatsDao;
import pl.fenbenex.n2k.entity.Habitats;
import pl.fenbenex.n2k.service.HabitatsService;

@Service
public class HabitatsServiceImpl extends GenericServiceImpl<String, Habitats> implements HabitatsService {

    private HabitatsDao dao;

    public HabitatsServiceImpl() {}

    @Autowired
    public HabitatsServiceImpl(@Qualifier("habitatsDaoImpl") GenericDao<String, Habitats> genericDao) {
        super(genericDao);
        dao = (HabitatsDao) genericDao;
    }

    @Override
    public Habitats getByCode(String code) {
        // The code goes to the DAO as given; the DAO handles a null code or one with no match.
        return dao.getByCode(code);
    }

}
