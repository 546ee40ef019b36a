/*
 * CRUD contract for ChangeDetails entities keyed by Long, with no extra queries.
 */
package pl.fenbenex.n2k.service;

import pl.fenbenex.n2k.entity.ChangeDetails;

public interface ChangeDetailsService extends GenericService<Long, ChangeDetails>{
}
