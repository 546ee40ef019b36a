/*
 * CRUD for Natura2000 sites by Long id, plus a single-site lookup by code.
 */
package pl.fenbenex.n2k.service;

import pl.fenbenex.n2k.entity.Natura2000;

public interface Natura2000Service extends GenericService<Long, Natura2000> {
	Natura2000 getByCode(String code);
}
