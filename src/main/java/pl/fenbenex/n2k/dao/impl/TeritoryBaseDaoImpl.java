/*
 * Abstract base for territory repositories that adds a case-insensitive name lookup over daoType
 * and a native PostGIS overlap query. That query reads the teryt_woj table and maps its rows to
 * TeritoryIntersection, not to daoType.
 */
package pl.fenbenex.n2k.dao.impl;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.postgis.Geometry;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import pl.fenbenex.n2k.dao.TeritoryBaseDao;
import pl.fenbenex.n2k.entity.TeritoryIntersection;

@Transactional
@Repository
public abstract class TeritoryBaseDaoImpl<ID, ENTITY> extends GenericDaoImpl<ID, ENTITY> implements TeritoryBaseDao<ID, ENTITY> {

	public ENTITY getByName(String name) {
		try {
			CriteriaBuilder cb = this.currentSession().getCriteriaBuilder();
			CriteriaQuery<ENTITY> criteria = cb.createQuery(daoType);
			Root<ENTITY> root = criteria.from(daoType);
			// Same rules as the code lookups: the comparison is lowercased, and no match, several
			// matches or a null name all give null.
			criteria.where(cb.equal(cb.lower(root.get("name")), name.toLowerCase()));
			criteria.distinct(true);
			return this.currentSession().createQuery(criteria).getSingleResult();
		} catch (Exception e) {
			return null;
		}
	}

	public List<TeritoryIntersection> getIntersecting(Geometry geometry) {
		EntityManager em = null;
		try {
			// Opens a separate EntityManager from the factory instead of using the current
			// session.
			em = this.currentSession().getEntityManagerFactory().createEntityManager();
			StringBuilder builder = new StringBuilder();
			builder.append("select t.gid as id, t.nazwa as nazwa,");
			builder.append(" (st_area(st_intersection(t.geom, st_geomfromtext(");
			builder.append("?1");
			// 42180 is passed as the SRID argument of st_geomfromtext, and the intersection area
			// is divided by 10000 and returned as pow.
			builder.append(",42180)))/10000) as pow");
			builder.append(" from teryt_woj as t ");
			builder.append("where st_intersects(t.geom, st_geomfromtext(");
			builder.append("?1");
			// Both ?1 markers refer to the same positional parameter, so one setParameter call
			// fills them both.
			builder.append(",42180));");
			
			// the geometry text is bound as a parameter instead of being concatenated into the SQL
			Query q = em.createNativeQuery(builder.toString(), TeritoryIntersection.class);
			// The geometry's toString output serves as the text input to st_geomfromtext.
			q.setParameter(1, geometry.toString());
			return q.getResultList();
		}catch(Exception ex) {
			return null;
		} finally {
			// Closing gives the pooled connection back, on success and on error alike.
			if (em != null) {
				em.close();
			}
		}
	}

}
