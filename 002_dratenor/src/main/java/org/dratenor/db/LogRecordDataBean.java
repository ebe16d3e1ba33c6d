/*
 * Maps one logRecord row, nine integer columns beside its key, onto a DataBean backed by a static
 * cache for the class. The cache is created at class load only when the current Configuration
 * yields a positive size for this class. initialise reads all nine values from the inherited
 * resultSet by the column names held in the constants, and clear zeroes them. Each setter flags
 * the bean dirty only when its value differs, and the static name getters are the single source of
 * column names for initialise.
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
 * LogRecordDataBean is a data bean class for the LogRecord table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class LogRecordDataBean
    extends DataBean
{
    /**
     * Column names read by initialise; a name absent from the result set makes getInt throw, which
     * initialise reports as a DatabaseException.
     */
    private static final String tableName = "logRecord";
    private static final String keyName = "logrecordkey";
    private static final String sessionKeyName = "logrecordsessionkey";
    private static final String serviceKeyName = "logrecordservicekey";
    private static final String eventTypeName = "logrecordeventtype";
    private static final String eventKeyName = "logrecordeventkey";
    private static final String taxonKeyName = "logrecordtaxonkey";
    private static final String resourceKeyName = "logrecordresourcekey";
    private static final String countryKeyName = "logrecordcountrykey";
    private static final String bioRecordKeyName = "logrecordbiorecordkey";
    private static final String countName = "logrecordcount";

    /**
     * All fields are ints, so a NULL in any column is read as 0 by getInt and cannot be told apart
     * from a stored 0.
     */
    protected int sessionKey;
    protected int serviceKey;
    protected int eventType;
    protected int eventKey;
    protected int taxonKey;
    protected int resourceKey;
    protected int countryKey;
    protected int bioRecordKey;
    protected int count;

    /**
     * Static and shared by all instances; null whenever caching is off.
     */
    protected static Map cache = null;

    /**
     * Configuration errors are only logged, so the class loads and works without a cache.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("LogRecord::static: Exception: ", ex);
        }

        int size = 0;

        // The size is assigned within the test, so it is read only when config exists; a size of 0
        // skips creating the cache.
        if (    config != null
             && (size = config.getDataBeanCacheSize(LogRecordDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Returns null on a miss or when no cache exists; it never touches the database.
     */
    public static LogRecordDataBean get(int key)
    {
        LogRecordDataBean bean = null;

        if (cache != null)
        {
            bean = (LogRecordDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public LogRecordDataBean()
    {
        super(cache);
    }

    /**
     * Key-only form that passes a null ResultSet to the base.
     */
    public LogRecordDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public LogRecordDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    /**
     * Returns 0 when no cache was created.
     */
    public static int getCacheCount()
        throws DatabaseException
    {
        return (cache == null) ? 0 : cache.size();
    }

    /**
     * Reads the nine columns by name, so the order of columns in the query does not matter. Any
     * exception is logged and rethrown as a DatabaseException carrying the cause's text.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            sessionKey = resultSet.getInt(getSessionKeyName());
            serviceKey = resultSet.getInt(getServiceKeyName());
            eventType = resultSet.getInt(getEventTypeName());
            eventKey = resultSet.getInt(getEventKeyName());
            taxonKey = resultSet.getInt(getTaxonKeyName());
            resourceKey = resultSet.getInt(getResourceKeyName());
            countryKey = resultSet.getInt(getCountryKeyName());
            bioRecordKey = resultSet.getInt(getBioRecordKeyName());
            count = resultSet.getInt(getCountName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "LogRecordDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "LogRecordDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    /**
     * After the base clears, every field returns to 0, the same value a NULL column gives.
     */
    public void clear()
        throws DatabaseException
    {
        super.clear();

        sessionKey = 0;
        serviceKey = 0;
        eventType = 0;
        eventKey = 0;
        taxonKey = 0;
        resourceKey = 0;
        countryKey = 0;
        bioRecordKey = 0;
        count = 0;
    }

    public int getSessionKey()
    {
        return sessionKey;
    }

    /**
     * Writes of the same value are ignored, so setting a session key of 12 to 12 keeps the bean
     * clean.
     */
    public void setSessionKey(int value)
    {
        if(sessionKey != value)
        {
            sessionKey = value;
            setDirty(true);
        }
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

    public int getEventKey()
    {
        return eventKey;
    }

    public void setEventKey(int value)
    {
        if(eventKey != value)
        {
            eventKey = value;
            setDirty(true);
        }
    }

    public int getTaxonKey()
    {
        return taxonKey;
    }

    /**
     * Like the other int setters, this marks the bean dirty only when the key actually differs.
     */
    public void setTaxonKey(int value)
    {
        if(taxonKey != value)
        {
            taxonKey = value;
            setDirty(true);
        }
    }

    public int getResourceKey()
    {
        return resourceKey;
    }

    public void setResourceKey(int value)
    {
        if(resourceKey != value)
        {
            resourceKey = value;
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

    public int getCount()
    {
        return count;
    }

    /**
     * setCount(5) on a count of 5 changes nothing; setCount(6) stores the new value and marks the
     * bean dirty.
     */
    public void setCount(int value)
    {
        if(count != value)
        {
            count = value;
            setDirty(true);
        }
    }

    /**
     * Lists the key and all nine fields, one per line, using the platform line separator.
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "LogRecordDataBean: " + key + nl
               + "  sessionKey: " + sessionKey + nl
               + "  serviceKey: " + serviceKey + nl
               + "  eventType: " + eventType + nl
               + "  eventKey: " + eventKey + nl
               + "  taxonKey: " + taxonKey + nl
               + "  resourceKey: " + resourceKey + nl
               + "  countryKey: " + countryKey + nl
               + "  bioRecordKey: " + bioRecordKey + nl
               + "  count: " + count + nl;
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
     * Instance access to the same table and key constants.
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
     * These getters feed the column names to initialise, so a renamed column needs only its
     * constant changed.
     */
    public static String getSessionKeyName()
    {
        return sessionKeyName;
    }

    public static String getServiceKeyName()
    {
        return serviceKeyName;
    }

    public static String getEventTypeName()
    {
        return eventTypeName;
    }

    public static String getEventKeyName()
    {
        return eventKeyName;
    }

    public static String getTaxonKeyName()
    {
        return taxonKeyName;
    }

    public static String getResourceKeyName()
    {
        return resourceKeyName;
    }

    public static String getCountryKeyName()
    {
        return countryKeyName;
    }

    public static String getBioRecordKeyName()
    {
        return bioRecordKeyName;
    }

    public static String getCountName()
    {
        return countName;
    }
}
