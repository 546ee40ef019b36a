/*
 * Generic base for territory services: it adds a lookup by name and a search for records
 * intersecting a PostGIS geometry to the inherited operations. One TeritoryBaseDao serves both
 * layers, so no cast is needed.
 */
package pl.fenbenex.n2k.service.impl;

import java.util.List;

import org.postgis.Geometry;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.fenbenex.n2k.dao.TeritoryBaseDao;
import pl.fenbenex.n2k.entity.TeritoryIntersection;
import pl.fenbenex.n2k.service.TeritoryBaseService;

@Service
public abstract class TeritoryBaseServiceImpl<ID, ENTITY> extends GenericServiceImpl<ID, ENTITY> implements TeritoryBaseService<ID, ENTITY> {

    private TeritoryBaseDao<ID, ENTITY> dao;

    public TeritoryBaseServiceImpl() {}

    @Autowired
    public TeritoryBaseServiceImpl(TeritoryBaseDao<ID, ENTITY> dao) {
        super(dao);
        this.dao = dao;
    }

    @Override
    public ENTITY getByName(String name) {
        return dao.getByName(name);
    }

    @Override
    public List<TeritoryIntersection> getIntersecting(Geometry n2kGeometry) {
        // The geometry is passed on untouched, and the DAO builds the intersection results.
        return dao.getIntersecting(n2kGeometry);
    }

}
