/*
 * Orders SpeciesDTO objects by Polish name with case-sensitive compareTo, so "Z" precedes "a"; a
 * null object or name compares as equal.
 */
package pl.fenbenex.n2k.comparators;

import java.util.Comparator;

import pl.fenbenex.n2k.dto.SpeciesDTO;

public class SpeciesDTOComparator implements Comparator<SpeciesDTO>{

	public int compare(SpeciesDTO s1, SpeciesDTO s2) {
		if((s1!=null)&&(s2!=null)&&(s1.getNamePl()!=null)&&(s2.getNamePl()!=null))
			return s1.getNamePl().compareTo(s2.getNamePl());
		else
			return 0;
	}
	
	

}
