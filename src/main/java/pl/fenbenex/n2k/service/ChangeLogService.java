/*
 * CRUD contract for ChangeLog entities keyed by Long, adding no further lookups.
 */
package pl.fenbenex.n2k.service;

import pl.fenbenex.n2k.entity.ChangeLog;

public interface ChangeLogService extends GenericService<Long, ChangeLog> {
}
