/*
 * Holds one row of the service mapping table, pairing a service key with a code key, both plain
 * ints. The static block sizes a class-wide cache from configuration when the class loads. That
 * cache goes to every DataBean constructor, and the static get reads from it alone. initialise
 * copies both columns from the inherited result set, clear zeroes them, and the setters mark the
 * bean dirty only when a key actually changes.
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
 * ServiceMappingDataBean is a data bean class for the ServiceMapping table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class ServiceMappingDataBean
    extends DataBean
{
    private static final String tableName = "serviceMapping";
    private static final String keyName = "servmapkey";
    private static final String serviceKeyName = "servmapservicekey";
    private static final String codeKeyName = "servmapcodekey";

    protected int serviceKey;
    protected int codeKey;

    /**
     * Left null when configuration is missing or its size for this class is zero or less, which
     * turns caching off.
     */
    protected static Map cache = null;

    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("ServiceMapping::static: Exception: ", ex);
        }

        int size = 0;

        if (    config != null
             && (size = config.getDataBeanCacheSize(ServiceMappingDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Never reads the database; a null result means there is no cached entry for that key, or no
     * cache at all.
     */
    public static ServiceMappingDataBean get(int key)
    {
        ServiceMappingDataBean bean = null;

        if (cache != null)
        {
            bean = (ServiceMappingDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public ServiceMappingDataBean()
    {
        super(cache);
    }

    public ServiceMappingDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public ServiceMappingDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    public static int getCacheCount()
        throws DatabaseException
    {
        // Gives 0 when caching is off instead of failing.
        return (cache == null) ? 0 : cache.size();
    }

    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            // Both reads use JDBC getInt, which returns 0 for SQL NULL, so a null link reads the
            // same as a cleared bean.
            serviceKey = resultSet.getInt(getServiceKeyName());
            codeKey = resultSet.getInt(getCodeKeyName());
            success = true;
        }
        catch(Exception e)
        {
            // Any failure, such as a missing column, is logged and rethrown as a
            // DatabaseException. serviceKey keeps its new value if only the second read fails.
            String s = "ServiceMappingDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "ServiceMappingDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        super.clear();

        serviceKey = 0;
        codeKey = 0;
    }

    public int getServiceKey()
    {
        return serviceKey;
    }

    public void setServiceKey(int value)
    {
        if(serviceKey != value)
        {
            serviceKey = value;
            setDirty(true);
        }
    }

    public int getCodeKey()
    {
        return codeKey;
    }

    public void setCodeKey(int value)
    {
        // Setting codeKey to its current value, say 7 over 7, leaves the dirty flag unchanged.
        if(codeKey != value)
        {
            codeKey = value;
            setDirty(true);
        }
    }

    public String toString()
    {
        String nl = System.getProperty("line.separator");

        // Key first, then each field on its own indented line, using the platform line separator.
        return "ServiceMappingDataBean: " + key + nl
               + "  serviceKey: " + serviceKey + nl
               + "  codeKey: " + codeKey + nl;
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

    public static String getServiceKeyName()
    {
        return serviceKeyName;
    }

    public static String getCodeKeyName()
    {
        return codeKeyName;
    }
}
