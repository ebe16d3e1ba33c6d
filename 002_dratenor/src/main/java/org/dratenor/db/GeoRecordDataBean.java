/*
 * Maps one row of the geoRecord table onto a bean that DataBean reads, writes, deletes and caches.
 * The row holds a biological record key, location text, a precision and a latitude and longitude.
 * A class-wide cache, sized by the configuration for this class name, is built at class load and
 * shared with every instance. initialise reads the columns from the current row and keeps SQL NULL
 * distinct from zero for the numeric columns by storing them boxed. Setters set the dirty flag
 * only on an actual change, and clear resets the bean to an empty, unstored state.
 */
package org.dratenor.db;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Map;
import org.dratenor.config.Configuration;
import org.dratenor.util.RollingCache;

/****************************************************************************
 *
 * GeoRecordDataBean is a data bean class for the GeoRecord table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class GeoRecordDataBean
    extends DataBean
{
    private static final String tableName = "geoRecord";
    private static final String keyName = "georecordkey";
    private static final String bioRecordKeyName = "geobiorecordkey";
    private static final String locationTextName = "geolocationtext";
    private static final String precisionName = "geoprecision";
    private static final String latitudeName = "geolatitude";
    private static final String longitudeName = "geolongitude";

    protected int bioRecordKey;
    protected String locationText;
    /**
     * Boxed so that an SQL NULL can be held as null, separate from a stored 0 or 0.0.
     */
    protected Integer precision;
    protected Float latitude;
    protected Float longitude;

    /**
     * Null when the configuration is unavailable or its size is not positive; caching is then off,
     * get returns null and getCacheCount returns 0.
     */
    protected static Map cache = null;

    static
    {
        Configuration config = null;
        try {
            // A failure is logged, not thrown, so class loading continues without a cache.
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("GeoRecord::static: Exception: ", ex);
        }

        int size = 0;

        // size is looked up inside the condition, only after config is known to be non-null.
        if (    config != null
             && (size = config.getDataBeanCacheSize(GeoRecordDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Looks only in the cache, never the database; returns null when caching is off or the key is
     * not held, so callers fall back to constructing the bean.
     */
    public static GeoRecordDataBean get(int key)
    {
        GeoRecordDataBean bean = null;

        if (cache != null)
        {
            bean = (GeoRecordDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public GeoRecordDataBean()
    {
        super(cache);
    }

    /**
     * Queries the row with key k via the SQL from getReadString; no matching row gives
     * DatabaseReadException naming the table and key.
     */
    public GeoRecordDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    /**
     * Reads the current row of rs, which the caller must already have advanced with next; rs is
     * not closed or released here.
     */
    public GeoRecordDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    public static int getCacheCount()
        throws DatabaseException
    {
        return (cache == null) ? 0 : cache.size();
    }

    /**
     * Valid only while DataBean's constructor has resultSet set; afterwards it is null, and the
     * resulting failure, like any JDBC error, is logged and rethrown as DatabaseException.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            // bioRecordKey stays primitive, so an SQL NULL reads as 0, equal to NULL_KEY.
            bioRecordKey = resultSet.getInt(getBioRecordKeyName());
            locationText = resultSet.getString(getLocationTextName());
            // wasNull must be checked straight after each get, before the next column is read: a
            // NULL precision gives 0 with wasNull true and becomes null, while a stored 0 becomes
            // Integer 0.
            int _precision = resultSet.getInt(getPrecisionName());
            if(resultSet.wasNull())
            {
                precision = null;
            }
            else
            {
                precision = new Integer(_precision);
            }
            // Same pattern for latitude: getFloat returns 0.0 for NULL, and only wasNull tells the
            // two apart.
            float _latitude = resultSet.getFloat(getLatitudeName());
            if(resultSet.wasNull())
            {
                latitude = null;
            }
            else
            {
                latitude = new Float(_latitude);
            }
            // And for longitude, checked before any further read replaces the wasNull state.
            float _longitude = resultSet.getFloat(getLongitudeName());
            if(resultSet.wasNull())
            {
                longitude = null;
            }
            else
            {
                longitude = new Float(_longitude);
            }
            success = true;
        }
        catch(Exception e)
        {
            String s = "GeoRecordDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "GeoRecordDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        // Runs first so the cached entry is removed under the old key before the base resets the
        // key to NULL_KEY.
        super.clear();

        // These resets match the values initialise gives for NULL columns: 0 for the primitive key
        // and null for the rest.
        bioRecordKey = 0;
        locationText = null;
        precision = null;
        latitude = null;
        longitude = null;
    }

    public int getBioRecordKey()
    {
        return bioRecordKey;
    }

    public void setBioRecordKey(int value)
    {
        // Primitive comparison; only a different key sets dirty.
        if(bioRecordKey != value)
        {
            bioRecordKey = value;
            setDirty(true);
        }
    }

    public String getLocationText()
    {
        return locationText;
    }

    public void setLocationText(String value)
    {
        if((locationText == null && value != null) || (locationText != null && (value == null || !locationText.equals(value))))
        {
            locationText = value;
            setDirty(true);
        }
    }

    public Integer getPrecision()
    {
        return precision;
    }

    public void setPrecision(Integer value)
    {
        // Integer.equals compares values, so setting a new Integer holding 3 over an existing 3
        // leaves dirty unchanged.
        if((precision == null && value != null) || (precision != null && (value == null || !precision.equals(value))))
        {
            precision = value;
            setDirty(true);
        }
    }

    public Float getLatitude()
    {
        return latitude;
    }

    public void setLatitude(Float value)
    {
        // Float.equals compares bit patterns, so NaN over NaN is no change, while 0.0f over -0.0f
        // counts as one and sets dirty.
        if((latitude == null && value != null) || (latitude != null && (value == null || !latitude.equals(value))))
        {
            latitude = value;
            setDirty(true);
        }
    }

    public Float getLongitude()
    {
        return longitude;
    }

    public void setLongitude(Float value)
    {
        if((longitude == null && value != null) || (longitude != null && (value == null || !longitude.equals(value))))
        {
            longitude = value;
            setDirty(true);
        }
    }

    public String toString()
    {
        String nl = System.getProperty("line.separator");

        // Boxed fields that are null print as the text "null", which tells a missing coordinate
        // apart from 0.0.
        return "GeoRecordDataBean: " + key + nl
               + "  bioRecordKey: " + bioRecordKey + nl
               + "  locationText: " + locationText + nl
               + "  precision: " + precision + nl
               + "  latitude: " + latitude + nl
               + "  longitude: " + longitude + nl;
    }

    public static String getTableName()
    {
        return tableName;
    }

    public static String getKeyName()
    {
        return keyName;
    }

    /**
     * Overrides DataBean's null default so the base can name this table in its read error message.
     */
    public String tableName()
    {
        return tableName;
    }

    public String keyName()
    {
        return keyName;
    }

    public static String getBioRecordKeyName()
    {
        return bioRecordKeyName;
    }

    public static String getLocationTextName()
    {
        return locationTextName;
    }

    public static String getPrecisionName()
    {
        return precisionName;
    }

    public static String getLatitudeName()
    {
        return latitudeName;
    }

    public static String getLongitudeName()
    {
        return longitudeName;
    }
}
