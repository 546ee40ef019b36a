/*
 * Base for the services: each public method hands its argument to one GenericDao and returns the
 * result unchanged, adding no checks of its own. The DAO is set only by the constructor that takes
 * it.
 */
package pl.fenbenex.n2k.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import pl.fenbenex.n2k.dao.GenericDao;
import pl.fenbenex.n2k.service.GenericService;

public abstract class GenericServiceImpl<ID, ENTITY> implements GenericService<ID, ENTITY> {

    private GenericDao<ID, ENTITY> dao;


    GenericServiceImpl() {}

    @Autowired
    GenericServiceImpl(GenericDao<ID, ENTITY> dao) {
        this.dao = dao;
    }

    @Override
    public List<ENTITY> getAll() {
        return dao.getAll();
    }

    @Override
    public ENTITY getById(ID id) {
        return dao.getById(id);
    }

    @Override
    public void add(ENTITY entity) {
        dao.add(entity);
    }

    @Override
    public void edit(ENTITY entity) {
        dao.edit(entity);
    }

    @Override
    public void delete(ENTITY entity) {
        dao.delete(entity);
    }

    @Override
    public void deleteById(ID id) {
        dao.deleteById(id);
    }

}
