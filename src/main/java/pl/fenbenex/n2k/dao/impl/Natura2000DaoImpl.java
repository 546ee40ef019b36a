/*
 * Spring repository for Natura2000 entities that adds a case-insensitive lookup of exactly one
 * entity by code.
 */
package pl.fenbenex.n2k.dao.impl;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import pl.fenbenex.n2k.dao.Natura2000Dao;
import pl.fenbenex.n2k.entity.Natura2000;

@Repository
@Transactional
public class Natura2000DaoImpl extends GenericDaoImpl<Long, Natura2000> implements Natura2000Dao {

	public Natura2000 getByCode(String code) {
		try {
			CriteriaQuery<Natura2000> criteria = this.currentSession().getCriteriaBuilder().createQuery(Natura2000.class);
			Root<Natura2000> root = criteria.from(Natura2000.class);
			CriteriaBuilder cb = this.currentSession().getCriteriaBuilder();
			// The stored code and the argument are both lowercased, so codes that differ only in
			// case count as the same.
			criteria.where(cb.equal(cb.lower(root.get("code")), code.toLowerCase()));
			criteria.distinct(true);
			// Zero or several matches make getSingleResult throw, and the catch turns that into
			// null, as it does for a null code.
			return this.currentSession().createQuery(criteria).getSingleResult();
		}catch(Exception ex){
			return null;
		}
	}

}
