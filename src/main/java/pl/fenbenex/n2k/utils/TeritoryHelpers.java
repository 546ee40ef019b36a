/*
 * Converts PostGIS polygons to JTS geometries by parsing the text from toString with a WKTReader,
 * then uses JTS to inspect their rings or to test pairwise intersection. Every method catches any
 * exception and returns null. A null Boolean therefore means the check failed and is distinct from
 * false.
 */
package pl.fenbenex.n2k.utils;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.io.WKTReader;

import java.util.ArrayList;
import java.util.List;

import org.postgis.MultiPolygon;
import org.postgis.Polygon;

public class TeritoryHelpers {

	public Boolean hasInternalRings(Polygon p)
	{
		try
		{
			WKTReader reader = new WKTReader();
			// The cast throws if the text parses to a geometry other than a polygon, and the catch
			// below turns that into a null result.
			com.vividsolutions.jts.geom.Polygon polygon = (com.vividsolutions.jts.geom.Polygon) reader.read(p.toString());
			
			if (polygon.getNumInteriorRing() > 0)
				return true;
			else
				return false;
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public List<LineString> getInternalRings(Polygon p)
	{
		try
		{
			WKTReader reader = new WKTReader();
			com.vividsolutions.jts.geom.Polygon polygon = (com.vividsolutions.jts.geom.Polygon) reader.read(p.toString());
			
			List<LineString> list = new ArrayList<LineString>();
			
			// Interior rings are indexed from zero, so a polygon with two holes yields a list of
			// two rings. A polygon without holes yields an empty list, not null.
			for (int i=0; i<polygon.getNumInteriorRing(); i++)
			{
				list.add(polygon.getInteriorRingN(i));
			}
			
			return list;
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public LineString getExternalRing(Polygon p)
	{
		try
		{
			WKTReader reader = new WKTReader();
			com.vividsolutions.jts.geom.Polygon polygon = (com.vividsolutions.jts.geom.Polygon) reader.read(p.toString());
			
			return polygon.getExteriorRing();
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public Boolean hasInternalIntersection(MultiPolygon mp)
	{
		try
		{
			Polygon[] polygons = mp.getPolygons();
			// With fewer than two polygons no pair exists, so false is returned without parsing
			// anything.
			if (polygons == null || polygons.length < 2)
			{
				return false;
			}
			else
			{
				WKTReader reader = new WKTReader();
				List<Geometry> jtsGeometry = new ArrayList<Geometry>();
				
				for (Polygon p : polygons)
				{
					jtsGeometry.add(reader.read(p.toString()));
				}
				
				// Each unordered pair is tested once, with j always greater than i. Three polygons
				// give the pairs 0-1, 0-2 and 1-2, and the first intersecting pair returns true at
				// once.
				for (int i=0; i<jtsGeometry.size()-1; i++)
				{
					for (int j=i+1; j<jtsGeometry.size(); j++)
					{
						if (jtsGeometry.get(i).intersects(jtsGeometry.get(j)))
							return true;
					}
				}
			}
		}
		catch (Exception e)
		{
			return null;
		}
		
		return false;
	}
}
