/*
 * Holds one row of the reportOverview table: a service key, a resource key, a start and an end
 * timestamp, and a session count. Static constants name the columns. initialise fills the fields
 * from the inherited resultSet, clear resets them, and setters flag the bean dirty only on a real
 * change. A static cache shared by all instances is built once at class load when configuration
 * gives a positive size, and every constructor passes it to the superclass.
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
 * ReportOverviewDataBean is a data bean class for the ReportOverview table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class ReportOverviewDataBean
    extends DataBean
{
    private static final String tableName = "reportOverview";
    /**
     * ReportDetailedDataBean and ReportSummaryDataBean store this same column name as their link
     * to an overview row.
     */
    private static final String keyName = "reportoverviewkey";
    private static final String serviceKeyName = "reportservicekey";
    private static final String resourceKeyName = "reportresourcekey";
    private static final String reportStartName = "reportstart";
    private static final String reportEndName = "reportend";
    private static final String sessionCountName = "sessioncount";

    protected int serviceKey;
    protected int resourceKey;
    protected Timestamp reportStart;
    protected Timestamp reportEnd;
    protected int sessionCount;

    protected static Map cache = null;

    /**
     * Configuration errors are logged and not rethrown, so the class still loads, just without a
     * cache.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("ReportOverview::static: Exception: ", ex);
        }

        int size = 0;

        // The short-circuit keeps a null config from being queried, and only a size above zero
        // creates the cache.
        if (    config != null
             && (size = config.getDataBeanCacheSize(ReportOverviewDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Cache-only lookup keyed by a boxed Integer. A miss or an absent cache returns null without
     * touching the database.
     */
    public static ReportOverviewDataBean get(int key)
    {
        ReportOverviewDataBean bean = null;

        if (cache != null)
        {
            bean = (ReportOverviewDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public ReportOverviewDataBean()
    {
        super(cache);
    }

    public ReportOverviewDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public ReportOverviewDataBean(int k, ResultSet rs)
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
     * The resultSet must already sit on a row. A NULL sessioncount reads as 0 and NULL timestamps
     * as null. Any exception, such as an unknown column name, is logged and rethrown as a
     * DatabaseException.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            serviceKey = resultSet.getInt(getServiceKeyName());
            resourceKey = resultSet.getInt(getResourceKeyName());
            reportStart = resultSet.getTimestamp(getReportStartName());
            reportEnd = resultSet.getTimestamp(getReportEndName());
            sessionCount = resultSet.getInt(getSessionCountName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "ReportOverviewDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "ReportOverviewDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    /**
     * The superclass clear runs before the fields return to their zero and null defaults.
     */
    public void clear()
        throws DatabaseException
    {
        super.clear();

        serviceKey = 0;
        resourceKey = 0;
        reportStart = null;
        reportEnd = null;
        sessionCount = 0;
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

    public Timestamp getReportStart()
    {
        return reportStart;
    }

    /**
     * Null-aware check: the field changes, and the bean is marked dirty, only on a switch between
     * null and non-null or between two unequal timestamps.
     */
    public void setReportStart(Timestamp value)
    {
        if((reportStart == null && value != null) || (reportStart != null && (value == null || !reportStart.equals(value))))
        {
            reportStart = value;
            setDirty(true);
        }
    }

    public Timestamp getReportEnd()
    {
        return reportEnd;
    }

    public void setReportEnd(Timestamp value)
    {
        if((reportEnd == null && value != null) || (reportEnd != null && (value == null || !reportEnd.equals(value))))
        {
            reportEnd = value;
            setDirty(true);
        }
    }

    public int getSessionCount()
    {
        return sessionCount;
    }

    /**
     * Writes and dirties only on a different value; setting 3 when 3 is already held leaves the
     * bean clean.
     */
    public void setSessionCount(int value)
    {
        if(sessionCount != value)
        {
            sessionCount = value;
            setDirty(true);
        }
    }

    /**
     * One field per line with the platform separator; null timestamps print as "null".
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "ReportOverviewDataBean: " + key + nl
               + "  serviceKey: " + serviceKey + nl
               + "  resourceKey: " + resourceKey + nl
               + "  reportStart: " + reportStart + nl
               + "  reportEnd: " + reportEnd + nl
               + "  sessionCount: " + sessionCount + nl;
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

    public static String getResourceKeyName()
    {
        return resourceKeyName;
    }

    public static String getReportStartName()
    {
        return reportStartName;
    }

    public static String getReportEndName()
    {
        return reportEndName;
    }

    public static String getSessionCountName()
    {
        return sessionCountName;
    }
}
