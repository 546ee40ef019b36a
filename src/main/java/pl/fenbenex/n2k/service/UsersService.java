/*
 * CRUD contract for Users entities keyed by Long, with no extra methods.
 */
package pl.fenbenex.n2k.service;

import pl.fenbenex.n2k.entity.Users;

public interface UsersService extends GenericService<Long, Users> {

}
