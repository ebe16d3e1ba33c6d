package org.dratenor.util;

import org.apache.log4j.Logger;

/**
 * This class stores a single point within a containing PointCollection. It
 * provides coordinates in Float units, formatted by its containing collection.
 */

public class Point
{
    static Logger logger = Logger.getLogger(Point.class);

    private PointCollection collection = null;
    private Float longitude = null;
    private Float latitude = null;

    private Point()
    {
        collection = null;
    }

    /**
     * Formatting is delegated to the collection, so it follows that collection's current
     * precision. A null collection makes formatLongitude and formatLatitude throw
     * NullPointerException.
     */
    public Point(PointCollection collection,
		 Float longitude, Float latitude)
    {
	this.collection = collection;
	this.longitude = longitude;
	this.latitude  = latitude;
    }

    public Float getLongitude() { return longitude; }
    public Float getLatitude() { return latitude; }

    public String formatLongitude()
    {
	return collection.formatFloat(longitude);
    }

    public String formatLatitude()
    {
	return collection.formatFloat(latitude);
    }

}
