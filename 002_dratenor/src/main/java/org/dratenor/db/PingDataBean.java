/*
 * Maps one row of the ping table (a service key, an event type and text) onto fields, with a cache
 * of beans by record key held by this class. The static block creates the cache once from the
 * configuration. Constructors pass it on to DataBean, and get only reads it. Setters mark the bean
 * dirty only when the value changes.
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
 * PingDataBean is a data bean class for the Ping table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class PingDataBean
    extends DataBean
{
    private static final String tableName = "ping";
    private static final String keyName = "pingkey";
    private static final String serviceKeyName = "pingservicekey";
    private static final String eventTypeName = "pingeventtype";
    private static final String textName = "pingtext";

    protected int serviceKey;
    protected int eventType;
    protected String text;

    /**
     * Null when there is no configuration or the size for org.dratenor.db.PingDataBean is 0 or
     * less; get then returns null.
     */
    protected static Map cache = null;

    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            // Logged only, so the class still loads, without a cache.
            logger.error("Ping::static: Exception: ", ex);
        }

        int size = 0;

        if (    config != null
             && (size = config.getDataBeanCacheSize(PingDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * A null result means a cache miss or no cache; the database is not read.
     */
    public static PingDataBean get(int key)
    {
        PingDataBean bean = null;

        if (cache != null)
        {
            bean = (PingDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public PingDataBean()
    {
        super(cache);
    }

    public PingDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public PingDataBean(int k, ResultSet rs)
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
     * Reads the row the inherited resultSet is on. SQL NULL in the two integer columns arrives as
     * 0, the value clear also sets.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            serviceKey = resultSet.getInt(getServiceKeyName());
            eventType = resultSet.getInt(getEventTypeName());
            text = resultSet.getString(getTextName());
            success = true;
        }
        catch(Exception e)
        {
            // Failures are logged and rethrown as DatabaseException with the original text only;
            // fields read earlier keep their new values.
            String s = "PingDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "PingDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        super.clear();

        serviceKey = 0;
        eventType = 0;
        text = null;
    }

    public int getServiceKey()
    {
        return serviceKey;
    }

    /**
     * setDirty is called only when the new number differs.
     */
    public void setServiceKey(int value)
    {
        if(serviceKey != value)
        {
            serviceKey = value;
            setDirty(true);
        }
    }

    public int getEventType()
    {
        return eventType;
    }

    public void setEventType(int value)
    {
        if(eventType != value)
        {
            eventType = value;
            setDirty(true);
        }
    }

    public String getText()
    {
        return text;
    }

    /**
     * null to "a" and "a" to null count as changes; two nulls or equal strings do not.
     */
    public void setText(String value)
    {
        if((text == null && value != null) || (text != null && (value == null || !text.equals(value))))
        {
            text = value;
            setDirty(true);
        }
    }

    /**
     * Puts one field per line with the platform separator; key 3 starts with "PingDataBean: 3".
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "PingDataBean: " + key + nl
               + "  serviceKey: " + serviceKey + nl
               + "  eventType: " + eventType + nl
               + "  text: " + text + nl;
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
     * Instance forms of getTableName and getKeyName, returning the same constants.
     */
    public String tableName()
    {
        return tableName;
    }

    public String keyName()
    {
        return keyName;
    }

    public static String getServiceKeyName()
    {
        return serviceKeyName;
    }

    public static String getEventTypeName()
    {
        return eventTypeName;
    }

    public static String getTextName()
    {
        return textName;
    }
}
