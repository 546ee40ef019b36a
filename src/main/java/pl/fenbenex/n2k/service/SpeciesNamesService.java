/*
 * Only two lookups, by Latin name or by numeric code; unlike its neighbours, it does not extend
 * GenericService.
 */
package pl.fenbenex.n2k.service;

import pl.fenbenex.n2k.entity.SpeciesNames;

public interface SpeciesNamesService {
	SpeciesNames getByLatinName(String nameLat);
	SpeciesNames getByN2kCode(Long n2kCode);
}
