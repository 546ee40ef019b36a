/*
 * CRUD contract for Change entities with Long ids, adding nothing beyond GenericService.
 */
package pl.fenbenex.n2k.service;

import pl.fenbenex.n2k.entity.Change;

public interface ChangeService extends GenericService<Long, Change>{
}
