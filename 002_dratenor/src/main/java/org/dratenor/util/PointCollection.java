/*
 * Holds points in a map keyed by their formatted "longitude:latitude" text, so points that format
 * alike replace one another and one point is kept per grid cell. Formatting uses a fraction-digit
 * count, or, once that count is negative, integer rounding to a snap interval. mergeClosestPoints
 * coarsens this precision step by step and re-keys every point until the count fits the limit.
 */
package org.dratenor.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * This class stores a collection of points keyed by their formatted position
 * strings, so that points which format identically are merged.
 */

public class PointCollection
{
    static Logger logger = Logger.getLogger(PointCollection.class);

    public static final int DEFAULT_FRACTIONDIGITS = 1;
    public static final int DEFAULT_INTEGERSNAP = 1;
    private HashMap points = new HashMap();
    private DecimalFormat format = new DecimalFormat();
    private int fractionDigits = DEFAULT_FRACTIONDIGITS;
    private int integerSnap = DEFAULT_INTEGERSNAP;

    public PointCollection()
    {
	this(DEFAULT_FRACTIONDIGITS, DEFAULT_INTEGERSNAP);
    }

    public PointCollection(int fractionDigits, int snapInterval)
    {
	this.fractionDigits = fractionDigits;
	integerSnap = snapInterval;
	DecimalFormatSymbols dfs = format.getDecimalFormatSymbols();
	dfs.setDecimalSeparator('.');
	format.setDecimalFormatSymbols(dfs);
	format.setMaximumFractionDigits(fractionDigits);
    }

    public int size()
    {
	return points.size();
    }

    public void add(Point p)
    {
	// A later point with the same position string replaces the earlier one.
	points.put(getPositionString(p), p);
    }

    public Iterator iterator()
    {
	return points.values().iterator();
    }

    public String getPositionString(Point p)
    {
	String pos = null;
	pos = formatFloat(p.getLongitude()) + ":" + formatFloat(p.getLatitude());
	return pos;
    }

    public String formatFloat(Float f)
    {
	String str = null;
	if (fractionDigits >= 0)
	{
	    double dbl = f.doubleValue();
	    str = format.format(dbl); 
	}
	else
	{
	    int i = f.intValue();
	    if (integerSnap > 1)
	    {
		// Example with snap 4: 6 becomes (7 / 4) * 4 = 4, and 7 becomes (8 / 4) * 4 = 8.
		i = ((i + 1) / integerSnap) * integerSnap;
	    }
	    str = Integer.toString(i);
	}
	return str;
    }

    public void mergeClosestPoints(int maximumPointCount)
    {
	// Each pass lowers precision once and rebuilds the map so nearby keys collapse, repeating
	// until the count is at most the limit.
	while (points.size() > maximumPointCount)
	{
	    logger.info("Merging points from " + points.size() + " to " + maximumPointCount);
	    reducePrecision();
	    HashMap tempPoints = points;
	    points = new HashMap();
	    Iterator i = tempPoints.values().iterator();
	    while (i.hasNext())
	    {
		Point point = (Point)i.next();
		add(point);
	    }
	}
    }

    public String getPrecision()
    {
	String precision = "defective";
	if (fractionDigits > 0)
	{
	    int count = 1;
	    precision = "0.";
	    while (count < fractionDigits)
	    {
		count++;
		precision += "0";
	    }
	    precision += "1";
	}
	else
	{
	    // Zero or negative digit counts report the snap interval instead, for example snap 2 gives
	    // "2.0".
	    precision = integerSnap + ".0";
	}

	return precision;
    }


    private void reducePrecision()
    {
	if (fractionDigits >= 0)
	{
	    // Digits go 1, 0, -1; once negative, formatFloat switches to integer snapping and later
	    // calls double the snap instead.
	    fractionDigits--;
	    format.setMaximumFractionDigits(fractionDigits);
	}
	else
	{
	    integerSnap *= 2;
	}
    }
}
