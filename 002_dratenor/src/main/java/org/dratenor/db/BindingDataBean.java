/*
 * Maps one row of the binding table onto fields and keeps track of changes for the DataBean base
 * class. A cache shared by the class is created once at class load when the configuration gives a
 * positive size, and it is handed to every constructor; get looks only there. initialise fills the
 * fields from the current result set by column name. Setters mark the bean dirty only on a real
 * change, and clear resets each field after the base class has cleared its own state.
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
 * BindingDataBean is a data bean class for the Binding table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class BindingDataBean
    extends DataBean
{
    /**
     * Column names that initialise reads by and the static getters below return.
     */
    private static final String tableName = "binding";
    private static final String keyName = "bindingkey";
    private static final String uuidName = "bindinguuid";
    private static final String descriptionName = "bindingdescription";
    private static final String serviceKeyName = "bindingservicekey";
    private static final String tModelKeyName = "bindingtmodelkey";
    private static final String urlName = "bindingurl";
    private static final String lastUpdatedName = "bindinglastupdated";

    protected String uuid;
    protected String description;
    protected int serviceKey;
    protected int tModelKey;
    protected String url;
    protected Timestamp lastUpdated;

    /**
     * Shared by all beans of this class; it is null when the configuration could not be read or
     * gives no positive size, which leaves caching off.
     */
    protected static Map cache = null;

    static
    {
        // A failure to read the configuration is only logged, so class loading still succeeds and
        // the cache stays null.
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("Binding::static: Exception: ", ex);
        }

        int size = 0;

        if (    config != null
             && (size = config.getDataBeanCacheSize(BindingDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    public static BindingDataBean get(int key)
    {
        BindingDataBean bean = null;

        if (cache != null)
        {
            // This only looks in the cache and never reads the database: a miss or a disabled
            // cache gives null.
            bean = (BindingDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public BindingDataBean()
    {
        super(cache);
    }

    public BindingDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public BindingDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    public static int getCacheCount()
        throws DatabaseException
    {
        // Zero when caching is off.
        return (cache == null) ? 0 : cache.size();
    }

    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            // JDBC getInt returns 0 for a SQL NULL, so a missing key reads as the same 0 that
            // clear sets.
            uuid = resultSet.getString(getUuidName());
            description = resultSet.getString(getDescriptionName());
            serviceKey = resultSet.getInt(getServiceKeyName());
            tModelKey = resultSet.getInt(getTModelKeyName());
            url = resultSet.getString(getUrlName());
            lastUpdated = resultSet.getTimestamp(getLastUpdatedName());
            success = true;
        }
        catch(Exception e)
        {
            // Any failure, such as an unknown column name, is logged and rethrown as a
            // DatabaseException carrying the cause's text.
            String s = "BindingDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "BindingDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        // The base class state is cleared first, then each field goes back to its default.
        super.clear();

        uuid = null;
        description = null;
        serviceKey = 0;
        tModelKey = 0;
        url = null;
        lastUpdated = null;
    }

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String value)
    {
        // Null-safe change test. Null to null or equal strings leave the bean clean; null to a
        // value, a value to null, or a different value store it and set dirty.
        if((uuid == null && value != null) || (uuid != null && (value == null || !uuid.equals(value))))
        {
            uuid = value;
            setDirty(true);
        }
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String value)
    {
        if((description == null && value != null) || (description != null && (value == null || !description.equals(value))))
        {
            description = value;
            setDirty(true);
        }
    }

    public int getServiceKey()
    {
        return serviceKey;
    }

    public void setServiceKey(int value)
    {
        // Example: serviceKey 5 set to 5 changes nothing; set to 6, it is stored and the bean is
        // marked dirty.
        if(serviceKey != value)
        {
            serviceKey = value;
            setDirty(true);
        }
    }

    public int getTModelKey()
    {
        return tModelKey;
    }

    public void setTModelKey(int value)
    {
        if(tModelKey != value)
        {
            tModelKey = value;
            setDirty(true);
        }
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String value)
    {
        if((url == null && value != null) || (url != null && (value == null || !url.equals(value))))
        {
            url = value;
            setDirty(true);
        }
    }

    public Timestamp getLastUpdated()
    {
        return lastUpdated;
    }

    public void setLastUpdated(Timestamp value)
    {
        // Timestamp.equals also compares nanoseconds, so the same instant with different
        // fractional seconds counts as a change.
        if((lastUpdated == null && value != null) || (lastUpdated != null && (value == null || !lastUpdated.equals(value))))
        {
            lastUpdated = value;
            setDirty(true);
        }
    }

    public String toString()
    {
        // Uses the platform line separator, so the text differs between operating systems.
        String nl = System.getProperty("line.separator");

        return "BindingDataBean: " + key + nl
               + "  uuid: " + uuid + nl
               + "  description: " + description + nl
               + "  serviceKey: " + serviceKey + nl
               + "  tModelKey: " + tModelKey + nl
               + "  url: " + url + nl
               + "  lastUpdated: " + lastUpdated + nl;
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

    public static String getUuidName()
    {
        return uuidName;
    }

    public static String getDescriptionName()
    {
        return descriptionName;
    }

    public static String getServiceKeyName()
    {
        return serviceKeyName;
    }

    public static String getTModelKeyName()
    {
        return tModelKeyName;
    }

    public static String getUrlName()
    {
        return urlName;
    }

    public static String getLastUpdatedName()
    {
        return lastUpdatedName;
    }
}
