/*
 * Maps a logSession row onto a DataBean backed by a static cache for the class. The row holds an
 * origin string, internal and reported flags, a user key and an added timestamp. The cache exists
 * only if the current Configuration gives this class a positive size when the class loads.
 * initialise fills the five fields from the inherited resultSet by column name, clear returns them
 * to the values a NULL row would give, and setters mark the bean dirty only on real changes.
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
 * LogSessionDataBean is a data bean class for the LogSession table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class LogSessionDataBean
    extends DataBean
{
    private static final String tableName = "logSession";
    private static final String keyName = "logsessionkey";
    private static final String originName = "logsessionorigin";
    private static final String internalName = "logsessioninternal";
    private static final String userKeyName = "logsessionuserkey";
    private static final String addedDateName = "logsessionaddeddate";
    private static final String reportedName = "logsessionreported";

    protected String origin;
    /**
     * Booleans read through getBoolean come back false for SQL NULL, so a missing flag looks the
     * same as false.
     */
    protected boolean internal;
    protected int userKey;
    /**
     * A full timestamp read with getTimestamp, which returns null for a NULL column.
     */
    protected Timestamp addedDate;
    protected boolean reported;

    /**
     * Shared by every instance; null disables caching.
     */
    protected static Map cache = null;

    /**
     * Logs a configuration failure instead of throwing, which leaves caching off; a positive size
     * such as 20 creates a synchronised RollingCache map of that size.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("LogSession::static: Exception: ", ex);
        }

        int size = 0;

        if (    config != null
             && (size = config.getDataBeanCacheSize(LogSessionDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Cache-only lookup using the boxed key; null on a miss or when caching is off.
     */
    public static LogSessionDataBean get(int key)
    {
        LogSessionDataBean bean = null;

        if (cache != null)
        {
            bean = (LogSessionDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public LogSessionDataBean()
    {
        super(cache);
    }

    /**
     * Passes the key with a null ResultSet.
     */
    public LogSessionDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public LogSessionDataBean(int k, ResultSet rs)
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
     * Any exception while reading, such as a misnamed column, is logged and rethrown as a
     * DatabaseException with the cause's text.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            origin = resultSet.getString(getOriginName());
            internal = resultSet.getBoolean(getInternalName());
            userKey = resultSet.getInt(getUserKeyName());
            addedDate = resultSet.getTimestamp(getAddedDateName());
            reported = resultSet.getBoolean(getReportedName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "LogSessionDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "LogSessionDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    /**
     * Clears the base state first, then sets the fields to null, false and 0.
     */
    public void clear()
        throws DatabaseException
    {
        super.clear();

        origin = null;
        internal = false;
        userKey = 0;
        addedDate = null;
        reported = false;
    }

    public String getOrigin()
    {
        return origin;
    }

    /**
     * Null-safe change test done before calling equals.
     */
    public void setOrigin(String value)
    {
        if((origin == null && value != null) || (origin != null && (value == null || !origin.equals(value))))
        {
            origin = value;
            setDirty(true);
        }
    }

    public boolean getInternal()
    {
        return internal;
    }

    public void setInternal(boolean value)
    {
        if(internal != value)
        {
            internal = value;
            setDirty(true);
        }
    }

    public int getUserKey()
    {
        return userKey;
    }

    public void setUserKey(int value)
    {
        if(userKey != value)
        {
            userKey = value;
            setDirty(true);
        }
    }

    public Timestamp getAddedDate()
    {
        return addedDate;
    }

    /**
     * Timestamp.equals also compares nanoseconds, so two times that differ only in nanoseconds
     * count as a change and mark the bean dirty.
     */
    public void setAddedDate(Timestamp value)
    {
        if((addedDate == null && value != null) || (addedDate != null && (value == null || !addedDate.equals(value))))
        {
            addedDate = value;
            setDirty(true);
        }
    }

    public boolean getReported()
    {
        return reported;
    }

    /**
     * Only a flip of the flag marks the bean dirty.
     */
    public void setReported(boolean value)
    {
        if(reported != value)
        {
            reported = value;
            setDirty(true);
        }
    }

    /**
     * Prints the timestamp through its own toString, with one field per line.
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "LogSessionDataBean: " + key + nl
               + "  origin: " + origin + nl
               + "  internal: " + internal + nl
               + "  userKey: " + userKey + nl
               + "  addedDate: " + addedDate + nl
               + "  reported: " + reported + nl;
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
     * Instance forms of the static table and key getters.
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
     * Column names that initialise passes to the result set.
     */
    public static String getOriginName()
    {
        return originName;
    }

    public static String getInternalName()
    {
        return internalName;
    }

    public static String getUserKeyName()
    {
        return userKeyName;
    }

    public static String getAddedDateName()
    {
        return addedDateName;
    }

    public static String getReportedName()
    {
        return reportedName;
    }
}
