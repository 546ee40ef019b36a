/*
 * Extends the generic CRUD contract for territorial units with a lookup by name and a query
 * returning TeritoryIntersection results for a PostGIS geometry.
 */
package pl.fenbenex.n2k.service;

import java.util.List;

import org.postgis.Geometry;

import pl.fenbenex.n2k.entity.TeritoryIntersection;

public interface TeritoryBaseService<ID, ENTITY> extends GenericService<ID, ENTITY>{
	ENTITY getByName(String name);
	List<TeritoryIntersection> getIntersecting(final Geometry geometry);
}
