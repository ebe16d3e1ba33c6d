/*
 * Holds one row of the request table: a request string, its origin, a timestamp and an internal
 * flag. Static constants name the columns. initialise copies the columns from the inherited
 * resultSet, and clear resets them. Setters mark the bean dirty only when a value changes. A
 * static cache shared by all instances is built at class load when configuration gives a positive
 * size.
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
 * RequestDataBean is a data bean class for the Request table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class RequestDataBean
    extends DataBean
{
    private static final String tableName = "request";
    private static final String keyName = "requestkey";
    private static final String stringName = "requeststring";
    private static final String originName = "requestorigin";
    private static final String timeName = "requesttime";
    private static final String internalName = "requestinternal";

    protected String string;
    protected String origin;
    protected Timestamp time;
    protected boolean internal;

    /**
     * Null when caching is off; each constructor passes it as it stands to the superclass.
     */
    protected static Map cache = null;

    /**
     * Configuration failures are logged and swallowed, so the class loads with caching off.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("Request::static: Exception: ", ex);
        }

        int size = 0;

        // The short-circuit skips the size lookup when config is null, and a size of zero or below
        // builds no cache.
        if (    config != null
             && (size = config.getDataBeanCacheSize(RequestDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Cache-only lookup by a boxed Integer key; it returns null on a miss or when there is no
     * cache.
     */
    public static RequestDataBean get(int key)
    {
        RequestDataBean bean = null;

        if (cache != null)
        {
            bean = (RequestDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public RequestDataBean()
    {
        super(cache);
    }

    public RequestDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public RequestDataBean(int k, ResultSet rs)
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
     * The resultSet must be on a row. NULL strings and a NULL time read as null, and a NULL
     * internal flag reads as false. Any exception is logged and rethrown as a DatabaseException.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            string = resultSet.getString(getStringName());
            origin = resultSet.getString(getOriginName());
            time = resultSet.getTimestamp(getTimeName());
            internal = resultSet.getBoolean(getInternalName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "RequestDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "RequestDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    /**
     * Superclass clear first, then each field returns to null or false.
     */
    public void clear()
        throws DatabaseException
    {
        super.clear();

        string = null;
        origin = null;
        time = null;
        internal = false;
    }

    public String getString()
    {
        return string;
    }

    /**
     * Null-aware check with String.equals: setting the same text again, or null over null, leaves
     * the bean clean.
     */
    public void setString(String value)
    {
        if((string == null && value != null) || (string != null && (value == null || !string.equals(value))))
        {
            string = value;
            setDirty(true);
        }
    }

    public String getOrigin()
    {
        return origin;
    }

    public void setOrigin(String value)
    {
        if((origin == null && value != null) || (origin != null && (value == null || !origin.equals(value))))
        {
            origin = value;
            setDirty(true);
        }
    }

    public Timestamp getTime()
    {
        return time;
    }

    /**
     * Same check for timestamps; values differing only in nanoseconds count as a change.
     */
    public void setTime(Timestamp value)
    {
        if((time == null && value != null) || (time != null && (value == null || !time.equals(value))))
        {
            time = value;
            setDirty(true);
        }
    }

    public boolean getInternal()
    {
        return internal;
    }

    /**
     * Flips and dirties only when the flag differs.
     */
    public void setInternal(boolean value)
    {
        if(internal != value)
        {
            internal = value;
            setDirty(true);
        }
    }

    /**
     * One field per line using the platform separator; null values print as "null".
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "RequestDataBean: " + key + nl
               + "  string: " + string + nl
               + "  origin: " + origin + nl
               + "  time: " + time + nl
               + "  internal: " + internal + nl;
    }

    public static String getTableName()
    {
        return tableName;
    }

    public static String getKeyName()
    {
        return keyName;
    }

    public String tableName()
    {
        return tableName;
    }

    public String keyName()
    {
        return keyName;
    }

    public static String getStringName()
    {
        return stringName;
    }

    public static String getOriginName()
    {
        return originName;
    }

    public static String getTimeName()
    {
        return timeName;
    }

    public static String getInternalName()
    {
        return internalName;
    }
}
