/*
 * Spring repository for Habitats, keyed by String, that adds a case-insensitive lookup of a single
 * habitat by code.
 */
package pl.fenbenex.n2k.dao.impl;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import pl.fenbenex.n2k.dao.HabitatsDao;
import pl.fenbenex.n2k.entity.Habitats;

@Transactional
@Repository
public class HabitatsDaoImpl extends GenericDaoImpl<String, Habitats> implements HabitatsDao {

	public Habitats getByCode(String code) {
		try {
		CriteriaQuery<Habitats> criteria = this.currentSession().getCriteriaBuilder().createQuery(Habitats.class);
		Root<Habitats> root = criteria.from(Habitats.class);
		CriteriaBuilder cb = this.currentSession().getCriteriaBuilder();
		// Both the stored code and the argument are lowercased before they are compared.
		criteria.where(cb.equal(cb.lower(root.get("code")), code.toLowerCase()));
		criteria.distinct(true);
		// No match, several matches or a null code all reach the catch and return null.
		return this.currentSession().createQuery(criteria).getSingleResult();
		} catch (Exception e) {
			return null;
		}
	}

}
