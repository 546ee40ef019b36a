/*
 * Spring repository for Element entities that adds a case-insensitive search on the name and value
 * attributes to the generic operations.
 */
package pl.fenbenex.n2k.dao.impl;

import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import pl.fenbenex.n2k.dao.ElementDao;
import pl.fenbenex.n2k.entity.Element;

@Repository
@Transactional
public class ElementDaoImpl extends GenericDaoImpl<Long, Element> implements ElementDao{

	public List<Element> getByNameAndValue(String name, String value) {
		try {
			CriteriaQuery<Element> criteria = this.currentSession().getCriteriaBuilder().createQuery(Element.class);
			Root<Element> root = criteria.from(Element.class);
			CriteriaBuilder cb = this.currentSession().getCriteriaBuilder();
			// Both sides are lowercased, so name "Code" with value "ABC" matches a row holding
			// "code" and "abc"; a null argument throws here and the method returns null.
			criteria.where(cb.and(cb.equal(cb.lower(root.get("name")), name.toLowerCase()), cb.equal(cb.lower(root.get("value")), value.toLowerCase())));
			criteria.distinct(true);
			// No match gives an empty list, not null; null comes only from the catch.
			return this.currentSession().createQuery(criteria).getResultList();
		}catch(Exception ex){
			return null;
		}
	}

}
