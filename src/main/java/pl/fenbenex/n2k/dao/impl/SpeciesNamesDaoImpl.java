/*
 * Spring repository for SpeciesNamesDao that extends GenericDaoImpl, so it also carries the
 * generic operations, though its interface exposes only the two lookups. Both lookups return the
 * first row of a result list, so duplicate matches do not cause a failure.
 */
package pl.fenbenex.n2k.dao.impl;

import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import pl.fenbenex.n2k.dao.SpeciesNamesDao;
import pl.fenbenex.n2k.entity.SpeciesNames;

@Repository
@Transactional
public class SpeciesNamesDaoImpl extends GenericDaoImpl<Long, SpeciesNames> implements SpeciesNamesDao{

	public SpeciesNames getByLatinName(String name) {
		try{
		CriteriaQuery<SpeciesNames> criteria = this.currentSession().getCriteriaBuilder().createQuery(SpeciesNames.class);
		Root<SpeciesNames> root = criteria.from(SpeciesNames.class);
		CriteriaBuilder cb = this.currentSession().getCriteriaBuilder();
		// The Latin name is compared ignoring case; a null name throws and the method returns
		// null.
		criteria.where(cb.equal(cb.lower(root.get("nameLat")), name.toLowerCase()));
		criteria.distinct(true);
		List<SpeciesNames> list =  this.currentSession().createQuery(criteria).getResultList();
		if(list!=null&&list.size()>0)
			return list.get(0);
		else
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	public SpeciesNames getByN2kCode(Long code) {
		try{
			CriteriaQuery<SpeciesNames> criteria = this.currentSession().getCriteriaBuilder().createQuery(SpeciesNames.class);
			Root<SpeciesNames> root = criteria.from(SpeciesNames.class);
			CriteriaBuilder cb = this.currentSession().getCriteriaBuilder();
			// Exact numeric equality on n2kCode; no case folding applies to a Long.
			criteria.where(cb.equal(root.get("n2kCode"), code));
			criteria.distinct(true);
			List<SpeciesNames> list =  this.currentSession().createQuery(criteria).getResultList();
			if(list!=null&&list.size()>0)
				return list.get(0);
			else
				return null;
			} catch (Exception e) {
				return null;
			}
	}

}
