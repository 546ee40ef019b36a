/*
 * Extends GenericDao with lookup by name and a query listing TeritoryIntersection rows that
 * overlap a PostGIS Geometry.
 */
package pl.fenbenex.n2k.dao;

import java.util.List;

import org.postgis.Geometry;

import pl.fenbenex.n2k.entity.TeritoryIntersection;

public interface TeritoryBaseDao<ID, ENTITY> extends GenericDao<ID, ENTITY>{

	public ENTITY getByName(String name);
	
	public List<TeritoryIntersection> getIntersecting(Geometry geom);

}
