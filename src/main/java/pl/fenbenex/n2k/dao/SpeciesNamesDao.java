/*
 * Lookup-only contract that finds SpeciesNames by Latin name or Long code; it does not extend
 * GenericDao.
 */
package pl.fenbenex.n2k.dao;

import pl.fenbenex.n2k.entity.SpeciesNames;

public interface SpeciesNamesDao {
	
	public SpeciesNames getByLatinName(String name);
	
	public SpeciesNames getByN2kCode(Long code);

}
