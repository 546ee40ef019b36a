/*
 * Filters the direct children of an Element tree node by name, keeping only entries whose
 * addChange and deleted flags are both null or false. Species entries are split into plants and
 * animals by the value of their group child element. Field values are read case-insensitively by
 * name through getField, and the list filters drop elements whose named field is missing or equals
 * a given value.
 */
package pl.fenbenex.n2k.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.fenbenex.n2k.entity.Element;

public class SDFHelpers
{
	public List<Element> getSpecies(Element e)
	{
		return this.getChildrenByName(e, "species");
	}
	
	/**
	 * Only species children whose first group child with a non-null value equals p in any case are
	 * returned, so a species with groups P then A counts as a plant. Unflagged species without any
	 * group child are not returned.
	 */
	public List<Element> getPlants(Element e)
	{
		List<Element> species = new ArrayList<Element>(); 
		
		if (e.getChildren() != null && e.getChildren().size() > 0)
		{
			for (Element child : e.getChildren())
			{
				if (child.getName().equalsIgnoreCase("species") && child.getChildren() != null && child.getChildren().size() > 0)
				{
					for (Element childchild : child.getChildren())
					{
						if (childchild.getName() != null && childchild.getValue() != null && childchild.getName().equalsIgnoreCase("group") && childchild.getValue().equalsIgnoreCase("p"))
						{
							// A flagged species is still consumed by the break below, so it is
							// never reconsidered from a later group entry.
							if ((child.getAddChange() == null || child.getAddChange() == false) & (child.getDeleted() == null || child.getDeleted() == false))
							{	
								species.add(child);
							}	
							// only the first matching group entry decides
							break;
						}							
					}	
				}						
			}
		}
		
		return species;
	}
	
	/**
	 * A group valued p does not stop the scan, so a species with groups P then A skips the P
	 * entry, matches on A, and appears here as well as in getPlants.
	 */
	public List<Element> getAnimals(Element e)
	{
		List<Element> species = new ArrayList<Element>(); 
		
		if (e.getChildren() != null && e.getChildren().size() > 0)
		{
			for (Element child : e.getChildren())
			{
				if (child.getName().equalsIgnoreCase("species") && child.getChildren() != null && child.getChildren().size() > 0)
				{
					for (Element childchild : child.getChildren())
					{
						if (childchild.getName() != null && childchild.getValue() != null && childchild.getName().equalsIgnoreCase("group") && !childchild.getValue().equalsIgnoreCase("p"))
						{
							if ((child.getAddChange() == null || child.getAddChange() == false) & (child.getDeleted() == null || child.getDeleted() == false))
							{	
								species.add(child);
							}	
							// only the first matching group entry decides
							break;
						}							
					}	
				}						
			}
		}
		
		return species;
	}
	
	public List<Element> getHabitats(Element e)
	{
		return this.getChildrenByName(e, "habitats");
	}

	public List<Element> getBiogeoRegions(Element e)
	{
		return this.getChildrenByName(e, "biogeoRegions");
	}
	
	/**
	 * Names are compared case-insensitively, and only direct children are searched, not deeper
	 * descendants.
	 */
	public List<Element> getChildrenByName(Element e, String name)
	{
		List<Element> children = new ArrayList<Element>(); 
		
		if (e.getChildren() != null && e.getChildren().size() > 0)
		{
			for (Element child : e.getChildren())
			{
				if (child.getName().equalsIgnoreCase(name))
				{
					if ((child.getAddChange() == null || child.getAddChange() == false) & (child.getDeleted() == null || child.getDeleted() == false))
					{	
						children.add(child);
					}	
				}				
			}
		}
		
		return children;
	}
	
	/**
	 * Elements without the field are dropped too, because getField returns null for them. With
	 * value d, population D is dropped, C is kept, and a missing population is dropped.
	 */
	public List<Element> getElementsWithoutParameterValue(List<Element> elements, String parameter, String value)
	{
		List<Element> filtered = new ArrayList<Element>();
		
		for (Element e : elements)
		{
			String population = getField(e, parameter);
			if (population != null && !population.equalsIgnoreCase(value))
			{
				filtered.add(e);
			}
		}
		
		return filtered;
	}
	
	public List<Element> getElementsWithoutPopulationD(List<Element> elements)
	{

		return this.getElementsWithoutParameterValue(elements, "population", "d");
	}
	
	public List<Element> getElementsWithoutRepresentativityD(List<Element> elements)
	{

		return this.getElementsWithoutParameterValue(elements, "representativity", "d");
	}
	
	/**
	 * Returns the value of the first child whose name matches case-insensitively, which may itself
	 * be null. It returns null when no child matches or the element has no children.
	 */
	public String getField(Element e, String field)
	{
		if (e.getChildren() != null && e.getChildren().size() > 0)
		{
			for (Element ch : e.getChildren())
			{
				if (ch.getName().equalsIgnoreCase(field))
				{
					return ch.getValue();
				}
			}
		}
		
		return null;
	}
}
