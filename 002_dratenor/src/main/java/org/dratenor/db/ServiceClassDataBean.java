/*
 * Holds one row of the service class table, whose only data column besides its key is a linguistic
 * element key. A class-wide cache is created once from configuration when the class loads and is
 * handed to the DataBean constructors. The static get only looks a key up in that cache.
 * initialise copies the column from the inherited result set, clear resets it, and the setter
 * marks the bean dirty only when the value actually changes.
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
 * ServiceClassDataBean is a data bean class for the ServiceClass table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class ServiceClassDataBean
    extends DataBean
{
    private static final String tableName = "serviceClass";
    private static final String keyName = "serviceclasskey";
    private static final String linguisticElementKeyName = "serviceclasslingelemkey";

    protected int linguisticElementKey;

    /**
     * Shared by every instance. It stays null when configuration cannot be read or gives a size of
     * zero or less, which turns caching off.
     */
    protected static Map cache = null;

    /**
     * Runs once at class initialisation, before any constructor, so the constructors always pass
     * the settled cache. A failed configuration lookup is logged rather than thrown, so the class
     * still loads.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("ServiceClass::static: Exception: ", ex);
        }

        int size = 0;

        if (    config != null
             && (size = config.getDataBeanCacheSize(ServiceClassDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Returns null on a miss or when caching is off. It never reads the database, so a null result
     * means only that the cache holds no entry for the key.
     */
    public static ServiceClassDataBean get(int key)
    {
        ServiceClassDataBean bean = null;

        if (cache != null)
        {
            bean = (ServiceClassDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public ServiceClassDataBean()
    {
        super(cache);
    }

    public ServiceClassDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public ServiceClassDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    public static int getCacheCount()
        throws DatabaseException
    {
        return (cache == null) ? 0 : cache.size();
    }

    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            // JDBC getInt yields 0 for an SQL NULL, so a null column and a cleared bean both read
            // as 0.
            linguisticElementKey = resultSet.getInt(getLinguisticElementKeyName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "ServiceClassDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "ServiceClassDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        super.clear();

        linguisticElementKey = 0;
    }

    public int getLinguisticElementKey()
    {
        return linguisticElementKey;
    }

    public void setLinguisticElementKey(int value)
    {
        if(linguisticElementKey != value)
        {
            linguisticElementKey = value;
            setDirty(true);
        }
    }

    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "ServiceClassDataBean: " + key + nl
               + "  linguisticElementKey: " + linguisticElementKey + nl;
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

    public static String getLinguisticElementKeyName()
    {
        return linguisticElementKeyName;
    }
}
