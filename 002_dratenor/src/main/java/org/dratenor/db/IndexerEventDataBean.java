/*
 * Maps a row of the indexerEvent table onto thirteen fields, on top of the abstract DataBean base.
 * The fields are service, resource, concept and status keys, start and end times, a mode name,
 * start and end values, three counts and a message. A cache map shared by the class is created
 * once in the static initialiser if the configured size is positive. Each constructor passes it to
 * the base class, and get and getCacheCount read it. initialise loads all the columns from the
 * inherited result set in one try block, the setters flag the bean dirty only when a value
 * differs, and clear resets the fields.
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
 * IndexerEventDataBean is a data bean class for the IndexerEvent table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class IndexerEventDataBean
    extends DataBean
{
    /**
     * Table and column names; initialise reads each field through its static getter, so renaming a
     * column here changes both the read and the name callers see.
     */
    private static final String tableName = "indexerEvent";
    private static final String keyName = "indexereventkey";
    private static final String serviceKeyName = "indexereventservicekey";
    private static final String resourceKeyName = "indexereventresourcekey";
    private static final String startTimeName = "indexereventstarttime";
    private static final String endTimeName = "indexereventendtime";
    private static final String modeNameName = "indexereventmodename";
    private static final String conceptKeyName = "indexereventconceptkey";
    private static final String startValueName = "indexereventstartvalue";
    private static final String endValueName = "indexereventendvalue";
    private static final String addedName = "indexereventadded";
    private static final String modifiedName = "indexereventmodified";
    private static final String removedName = "indexereventremoved";
    private static final String statusKeyName = "indexereventstatuskey";
    private static final String messageName = "indexereventmessage";

    protected int serviceKey;
    protected int resourceKey;
    /**
     * The two times are held as Timestamp, so they carry nanoseconds as well as date and time.
     */
    protected Timestamp startTime;
    protected Timestamp endTime;
    protected String modeName;
    protected int conceptKey;
    protected String startValue;
    protected String endValue;
    /**
     * Plain int counts; a SQL NULL in any of them is read back as 0.
     */
    protected int added;
    protected int modified;
    protected int removed;
    protected int statusKey;
    protected String message;

    /**
     * Holds nothing until the static initialiser runs, and stays null if the configuration is
     * missing or gives a size of zero or less.
     */
    protected static Map cache = null;

    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("IndexerEvent::static: Exception: ", ex);
        }

        int size = 0;

        // size is only assigned when config is non-null, so a failed configuration load leaves
        // caching off instead of throwing.
        if (    config != null
             && (size = config.getDataBeanCacheSize(IndexerEventDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    public static IndexerEventDataBean get(int key)
    {
        IndexerEventDataBean bean = null;

        if (cache != null)
        {
            // The lookup only consults the cache: a miss, or a null cache, gives null, and the
            // caller has to load the row another way.
            bean = (IndexerEventDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public IndexerEventDataBean()
    {
        super(cache);
    }

    public IndexerEventDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public IndexerEventDataBean(int k, ResultSet rs)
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
            // The int columns read as 0 for a SQL NULL; the Timestamp and String columns read as
            // null. A failure on any column stops the rest and is rethrown as DatabaseException,
            // so fields read before the failure keep their new values.
            serviceKey = resultSet.getInt(getServiceKeyName());
            resourceKey = resultSet.getInt(getResourceKeyName());
            startTime = resultSet.getTimestamp(getStartTimeName());
            endTime = resultSet.getTimestamp(getEndTimeName());
            modeName = resultSet.getString(getModeNameName());
            conceptKey = resultSet.getInt(getConceptKeyName());
            startValue = resultSet.getString(getStartValueName());
            endValue = resultSet.getString(getEndValueName());
            added = resultSet.getInt(getAddedName());
            modified = resultSet.getInt(getModifiedName());
            removed = resultSet.getInt(getRemovedName());
            statusKey = resultSet.getInt(getStatusKeyName());
            message = resultSet.getString(getMessageName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "IndexerEventDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "IndexerEventDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        // Each field goes back to the value a SQL NULL would give: 0 for the ints and null for the
        // times and strings.
        super.clear();

        serviceKey = 0;
        resourceKey = 0;
        startTime = null;
        endTime = null;
        modeName = null;
        conceptKey = 0;
        startValue = null;
        endValue = null;
        added = 0;
        modified = 0;
        removed = 0;
        statusKey = 0;
        message = null;
    }

    public int getServiceKey()
    {
        return serviceKey;
    }

    public void setServiceKey(int value)
    {
        // A dirty mark happens only on a change: setting 5 when the key is already 5 does nothing.
        if(serviceKey != value)
        {
            serviceKey = value;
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

    public Timestamp getStartTime()
    {
        return startTime;
    }

    public void setStartTime(Timestamp value)
    {
        // Null-safe comparison. Timestamp.equals also compares nanoseconds, so two times that
        // differ only in nanoseconds count as a change and mark the bean dirty.
        if((startTime == null && value != null) || (startTime != null && (value == null || !startTime.equals(value))))
        {
            startTime = value;
            setDirty(true);
        }
    }

    public Timestamp getEndTime()
    {
        return endTime;
    }

    public void setEndTime(Timestamp value)
    {
        if((endTime == null && value != null) || (endTime != null && (value == null || !endTime.equals(value))))
        {
            endTime = value;
            setDirty(true);
        }
    }

    public String getModeName()
    {
        return modeName;
    }

    public void setModeName(String value)
    {
        // The same null-safe test as the other String setters: null to null, or "x" to an equal
        // "x", leaves the dirty flag alone.
        if((modeName == null && value != null) || (modeName != null && (value == null || !modeName.equals(value))))
        {
            modeName = value;
            setDirty(true);
        }
    }

    public int getConceptKey()
    {
        return conceptKey;
    }

    public void setConceptKey(int value)
    {
        if(conceptKey != value)
        {
            conceptKey = value;
            setDirty(true);
        }
    }

    public String getStartValue()
    {
        return startValue;
    }

    public void setStartValue(String value)
    {
        if((startValue == null && value != null) || (startValue != null && (value == null || !startValue.equals(value))))
        {
            startValue = value;
            setDirty(true);
        }
    }

    public String getEndValue()
    {
        return endValue;
    }

    public void setEndValue(String value)
    {
        if((endValue == null && value != null) || (endValue != null && (value == null || !endValue.equals(value))))
        {
            endValue = value;
            setDirty(true);
        }
    }

    public int getAdded()
    {
        return added;
    }

    public void setAdded(int value)
    {
        // The three count setters follow the int pattern, marking the bean dirty only when the
        // count differs.
        if(added != value)
        {
            added = value;
            setDirty(true);
        }
    }

    public int getModified()
    {
        return modified;
    }

    public void setModified(int value)
    {
        if(modified != value)
        {
            modified = value;
            setDirty(true);
        }
    }

    public int getRemoved()
    {
        return removed;
    }

    public void setRemoved(int value)
    {
        if(removed != value)
        {
            removed = value;
            setDirty(true);
        }
    }

    public int getStatusKey()
    {
        return statusKey;
    }

    public void setStatusKey(int value)
    {
        if(statusKey != value)
        {
            statusKey = value;
            setDirty(true);
        }
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String value)
    {
        // A change from a message to null, or from null to a message, is dirty; two equal strings
        // are not.
        if((message == null && value != null) || (message != null && (value == null || !message.equals(value))))
        {
            message = value;
            setDirty(true);
        }
    }

    public String toString()
    {
        String nl = System.getProperty("line.separator");

        // One line per field using the platform separator; null times and strings appear as the
        // text null.
        return "IndexerEventDataBean: " + key + nl
               + "  serviceKey: " + serviceKey + nl
               + "  resourceKey: " + resourceKey + nl
               + "  startTime: " + startTime + nl
               + "  endTime: " + endTime + nl
               + "  modeName: " + modeName + nl
               + "  conceptKey: " + conceptKey + nl
               + "  startValue: " + startValue + nl
               + "  endValue: " + endValue + nl
               + "  added: " + added + nl
               + "  modified: " + modified + nl
               + "  removed: " + removed + nl
               + "  statusKey: " + statusKey + nl
               + "  message: " + message + nl;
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
     * Instance counterparts of the static table and key name getters, returning the same
     * constants.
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

    public static String getResourceKeyName()
    {
        return resourceKeyName;
    }

    public static String getStartTimeName()
    {
        return startTimeName;
    }

    public static String getEndTimeName()
    {
        return endTimeName;
    }

    public static String getModeNameName()
    {
        return modeNameName;
    }

    public static String getConceptKeyName()
    {
        return conceptKeyName;
    }

    public static String getStartValueName()
    {
        return startValueName;
    }

    public static String getEndValueName()
    {
        return endValueName;
    }

    public static String getAddedName()
    {
        return addedName;
    }

    public static String getModifiedName()
    {
        return modifiedName;
    }

    public static String getRemovedName()
    {
        return removedName;
    }

    public static String getStatusKeyName()
    {
        return statusKeyName;
    }

    public static String getMessageName()
    {
        return messageName;
    }
}
