/*
 * Orders Element objects by the text getField returns for "code", lexicographically, so "10" sorts
 * before "9".
 */
package pl.fenbenex.n2k.comparators;

import java.util.Comparator;

import pl.fenbenex.n2k.entity.Element;
import pl.fenbenex.n2k.utils.SDFHelpers;

public class ElementCodeComparator implements Comparator<Element>{

	public int compare(Element e1, Element e2) {
		SDFHelpers sdf = new SDFHelpers();
		String e1_code = sdf.getField(e1, "code");
		String e2_code = sdf.getField(e2, "code");
		// If either code is null the result is 0, a tie with anything.
		if((e1_code!=null)&&(e2_code!=null))
			return e1_code.compareTo(e2_code);
		else
			return 0;
	}
	
	

}
