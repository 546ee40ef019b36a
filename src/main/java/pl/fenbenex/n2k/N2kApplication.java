/*
 * Boots the service with Spring's JPA auto-configuration turned off and wires plain Hibernate
 * instead. The session factory bean is built on the DataSource that Spring configures, and the
 * transaction manager wraps the factory that this bean produces.
 */
package pl.fenbenex.n2k;

import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.orm.hibernate5.LocalSessionFactoryBean;

/**
 * Starts the service and provides the Hibernate SessionFactory that the DAOs use inside Spring
 * transactions.
 */
@SpringBootApplication(exclude = HibernateJpaAutoConfiguration.class)
public class N2kApplication {

	public static void main(String[] args) {
		// Starts the Spring context, which also creates the two beans below from the DataSource.
		SpringApplication.run(N2kApplication.class, args);
	}

	@Bean
	public LocalSessionFactoryBean sessionFactory(DataSource dataSource) {
		LocalSessionFactoryBean sessionFactory = new LocalSessionFactoryBean();
		sessionFactory.setDataSource(dataSource);
		// Only classes under the entity package are mapped, so an entity placed in any other
		// package is unknown to every session.
		sessionFactory.setPackagesToScan("pl.fenbenex.n2k.entity");
		return sessionFactory;
	}

	/**
	 * Spring passes in the SessionFactory that the LocalSessionFactoryBean above yields, so
	 * transactions run on that same factory.
	 */
	@Bean
	public HibernateTransactionManager transactionManager(SessionFactory sessionFactory) {
		return new HibernateTransactionManager(sessionFactory);
	}
}
