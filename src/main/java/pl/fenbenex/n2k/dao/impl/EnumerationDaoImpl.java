/*
 * Spring repository for Enumeration entities that adds case-insensitive lookups by type, and by
 * type together with code. Any failure, including a null argument, becomes a null return instead
 * of an exception.
 */
package pl.fenbenex.n2k.dao.impl;

import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import pl.fenbenex.n2k.dao.EnumerationDao;
import pl.fenbenex.n2k.entity.Enumeration;

@Repository
@Transactional
public class EnumerationDaoImpl extends GenericDaoImpl<Long, Enumeration> implements EnumerationDao {

	public List<Enumeration> getByType(String type) {
		try {
			CriteriaQuery<Enumeration> criteria = this.currentSession().getCriteriaBuilder().createQuery(Enumeration.class);
			Root<Enumeration> root = criteria.from(Enumeration.class);
			CriteriaBuilder cb = this.currentSession().getCriteriaBuilder();
			// Type is matched ignoring case, so "Status" and "STATUS" select the same entries; no
			// match gives an empty list.
			criteria.where(cb.equal(cb.lower(root.get("type")), type.toLowerCase()));
			criteria.distinct(true);
			return this.currentSession().createQuery(criteria).getResultList();
		}catch(Exception ex){
			return null;
		}
	}

	public Enumeration getByTypeAndCode(String type, String code) {
		try {
			CriteriaQuery<Enumeration> criteria = this.currentSession().getCriteriaBuilder().createQuery(Enumeration.class);
			Root<Enumeration> root = criteria.from(Enumeration.class);
			CriteriaBuilder cb = this.currentSession().getCriteriaBuilder();
			criteria.where(cb.and(cb.equal(cb.lower(root.get("type")), type.toLowerCase()), cb.equal(cb.lower(root.get("code")), code.toLowerCase())));
			criteria.distinct(true);
			// getSingleResult throws when zero rows or several rows match, and the catch maps both
			// cases to null, so a caller cannot tell them apart.
			return this.currentSession().createQuery(criteria).getSingleResult();
		}catch(Exception ex){
			return null;
		}
	}
	
	
}
