/*
 * Shared Hibernate implementation of GenericDao that the concrete repositories subclass. The
 * constructor takes the entity class from the subclass's generic declaration, and every operation
 * uses the session bound to the current transaction. Reads swallow exceptions and return null,
 * while writes let them propagate.
 */
package pl.fenbenex.n2k.dao.impl;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import pl.fenbenex.n2k.dao.GenericDao;

@Repository
@Transactional
public abstract class GenericDaoImpl<ID, ENTITY> implements GenericDao<ID, ENTITY> {
	
	@Autowired
	protected SessionFactory sessionFactory;
	protected Class<ENTITY> daoType;

	@SuppressWarnings("unchecked") 
	public GenericDaoImpl() {
		// Reads the runtime class's declared superclass. For TeritoryProvinceDaoImpl that is
		// TeritoryBaseDaoImpl<Long, TeritoryProvince>, so index 1 yields TeritoryProvince. The
		// subclass must directly extend a parameterized type whose second argument is the entity.
		ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
		daoType=(Class<ENTITY>) pt.getActualTypeArguments()[1];
	}
	
	protected Session currentSession() {
		// The session is the one bound to the transaction opened through @Transactional.
		return sessionFactory.getCurrentSession();
	}
	
	public List<ENTITY> getAll() {
		try {
			CriteriaQuery<ENTITY> criteria = this.currentSession().getCriteriaBuilder().createQuery(daoType);
			Root<ENTITY> root = criteria.from(daoType);
			criteria.select(root);
			return this.currentSession().createQuery(criteria).getResultList();
		}catch(Exception ex){
			return null;
		}
	}

	public ENTITY getById(ID id) {
		try {
			CriteriaQuery<ENTITY> criteria = this.currentSession().getCriteriaBuilder().createQuery(daoType);
			Root<ENTITY> root = criteria.from(daoType);
			// The entity needs an attribute named "id". No match or a duplicate match makes
			// getSingleResult throw, which ends in null.
			criteria.where(this.currentSession().getCriteriaBuilder().equal(root.get("id"), id));
			criteria.distinct(true);
			return this.currentSession().createQuery(criteria).getSingleResult();
		}catch(Exception ex){
			return null;
		}
	}
	
	public void add(ENTITY element) {
		this.currentSession().save(element);
	}

	public void edit(ENTITY element) {
		// merge copies the state onto a managed instance, so a detached argument is not itself
		// made managed.
		this.currentSession().merge(element);

	}

	public void delete(ENTITY element) {
		this.currentSession().delete(element);

	}
	
	public void deleteById(ID id) {
		// An unknown id or a failed lookup means nothing is deleted and nothing is thrown.
		ENTITY element = this.getById(id);
		if(element!=null)
			this.delete(element);
	}

}
