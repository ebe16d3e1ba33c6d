/*
 * Holds one row of the geoRegionRecord table, which has three integer columns beside its key, and
 * keeps an optional rolling cache of built beans keyed by record key. The static initialiser turns
 * the cache on only when the configuration loads and gives a positive size for this class;
 * otherwise get always returns null and getCacheCount returns 0. The constructors pass the cache
 * to DataBean, initialise copies the columns from the inherited resultSet, and each setter calls
 * setDirty(true) only when the value changes.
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
 * GeoRegionRecordDataBean is a data bean class for the GeoRegionRecord table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class GeoRegionRecordDataBean
    extends DataBean
{
    /**
     * Labels that initialise reads by name. Each must match a label in the result set.
     */
    private static final String tableName = "geoRegionRecord";
    private static final String keyName = "georegionrecordkey";
    private static final String regionKeyName = "georegionrecordregionkey";
    private static final String bioRecordKeyName = "georegionrecordbiorecordkey";
    private static final String countryKeyName = "georegionrecordcountrykey";

    protected int regionKey;
    protected int bioRecordKey;
    protected int countryKey;

    /**
     * Separate from the other bean classes' caches, and shared by all instances of this class's
     * subclasses.
     */
    protected static Map cache = null;

    static
    {
        Configuration config = null;
        try {
            // If loading the configuration throws, the error is logged and the class loads without
            // a cache.
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("GeoRegionRecord::static: Exception: ", ex);
        }

        int size = 0;

        if (    config != null
             && (size = config.getDataBeanCacheSize(GeoRegionRecordDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Cache-only lookup: a miss returns null and issues no query.
     */
    public static GeoRegionRecordDataBean get(int key)
    {
        GeoRegionRecordDataBean bean = null;

        if (cache != null)
        {
            bean = (GeoRegionRecordDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public GeoRegionRecordDataBean()
    {
        super(cache);
    }

    public GeoRegionRecordDataBean(int k)
        throws DatabaseException
    {
        // Equivalent to the two-argument constructor with a null ResultSet.
        super(k, null, cache);
    }

    public GeoRegionRecordDataBean(int k, ResultSet rs)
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
     * Because getInt returns 0 for a SQL NULL, a row whose country column is NULL reads as
     * countryKey 0.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            regionKey = resultSet.getInt(getRegionKeyName());
            bioRecordKey = resultSet.getInt(getBioRecordKeyName());
            countryKey = resultSet.getInt(getCountryKeyName());
            success = true;
        }
        catch(Exception e)
        {
            // Any read failure is logged and surfaced as DatabaseException carrying the
            // exception's text. Fields read before the failure keep their new values.
            String s = "GeoRegionRecordDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "GeoRegionRecordDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    /**
     * DataBean's own state is reset first, then the three keys go back to 0.
     */
    public void clear()
        throws DatabaseException
    {
        super.clear();

        regionKey = 0;
        bioRecordKey = 0;
        countryKey = 0;
    }

    public int getRegionKey()
    {
        return regionKey;
    }

    public void setRegionKey(int value)
    {
        // Repeating the current value, for example 12 over 12, does not mark the bean dirty; 13
        // over 12 does.
        if(regionKey != value)
        {
            regionKey = value;
            setDirty(true);
        }
    }

    public int getBioRecordKey()
    {
        return bioRecordKey;
    }

    public void setBioRecordKey(int value)
    {
        if(bioRecordKey != value)
        {
            bioRecordKey = value;
            setDirty(true);
        }
    }

    public int getCountryKey()
    {
        return countryKey;
    }

    public void setCountryKey(int value)
    {
        if(countryKey != value)
        {
            countryKey = value;
            setDirty(true);
        }
    }

    /**
     * One line for the key and one per field, each ending with the platform line separator.
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "GeoRegionRecordDataBean: " + key + nl
               + "  regionKey: " + regionKey + nl
               + "  bioRecordKey: " + bioRecordKey + nl
               + "  countryKey: " + countryKey + nl;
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
     * Instance forms that return the same constants as the static getters.
     */
    public String tableName()
    {
        return tableName;
    }

    public String keyName()
    {
        return keyName;
    }

    /**
     * Column labels read by initialise; changing a constant changes which column is read.
     */
    public static String getRegionKeyName()
    {
        return regionKeyName;
    }

    public static String getBioRecordKeyName()
    {
        return bioRecordKeyName;
    }

    public static String getCountryKeyName()
    {
        return countryKeyName;
    }
}
