/*
 * Holds one row of the reportDetailed table as an in-memory bean: per-record fields tied to a
 * report overview and a session. Column names live in static constants read through static
 * getters. initialise copies a row from the inherited resultSet into the fields, and clear resets
 * them. Each setter marks the bean dirty only when the value really changes, so an unchanged bean
 * stays clean. All instances share one optional static cache, sized from configuration when the
 * class loads and handed to every constructor.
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
 * ReportDetailedDataBean is a data bean class for the ReportDetailed table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class ReportDetailedDataBean
    extends DataBean
{
    private static final String tableName = "reportDetailed";
    private static final String keyName = "reportdetailedkey";
    /**
     * Same column name as ReportOverviewDataBean's key column, linking each detailed row to its
     * overview row.
     */
    private static final String reportOverviewKeyName = "reportoverviewkey";
    private static final String sessionDateName = "reportsessiondate";
    private static final String sessionAddressName = "reportsessionaddress";
    private static final String sessionHostnameName = "reportsessionhostname";
    private static final String eventTypeName = "reportrecordeventtype";
    private static final String taxonKeyName = "reportrecordtaxonkey";
    private static final String bioRecordKeyName = "reportrecordbiorecordkey";
    private static final String eventKeyName = "reportrecordeventkey";
    private static final String countName = "reportrecordcount";

    protected int reportOverviewKey;
    protected Timestamp sessionDate;
    protected String sessionAddress;
    protected String sessionHostname;
    protected int eventType;
    protected int taxonKey;
    protected int bioRecordKey;
    protected int eventKey;
    protected int count;

    /**
     * Shared by every instance. It stays null when configuration is unavailable or gives a size of
     * zero or less, and each constructor passes it as it stands to the superclass.
     */
    protected static Map cache = null;

    /**
     * Runs once when the class loads. A failure to get the configuration is logged and swallowed
     * so loading still succeeds, leaving the cache null.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("ReportDetailed::static: Exception: ", ex);
        }

        int size = 0;

        // The size is assigned inside the condition, and with a null config the short-circuit
        // skips the lookup. For example, a configured size of 0 fails the test and no cache is
        // built, while 500 builds one of that size.
        if (    config != null
             && (size = config.getDataBeanCacheSize(ReportDetailedDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Looks only in the cache and never queries the database. It returns null on a miss or when no
     * cache exists. The int is boxed because the cache is an untyped Map, so entries must be keyed
     * by Integer values.
     */
    public static ReportDetailedDataBean get(int key)
    {
        ReportDetailedDataBean bean = null;

        if (cache != null)
        {
            bean = (ReportDetailedDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public ReportDetailedDataBean()
    {
        super(cache);
    }

    public ReportDetailedDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public ReportDetailedDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    /**
     * Reports 0 when caching is off rather than failing.
     */
    public static int getCacheCount()
        throws DatabaseException
    {
        return (cache == null) ? 0 : cache.size();
    }

    /**
     * Reads every column by name from the inherited resultSet, so it must be positioned on a row
     * before this runs. JDBC turns SQL NULL into 0 for the int columns and null for the timestamp
     * and strings, so a NULL count reads as 0. Any exception, such as an unknown column, is logged
     * and rethrown as a DatabaseException carrying the cause's text.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            reportOverviewKey = resultSet.getInt(getReportOverviewKeyName());
            sessionDate = resultSet.getTimestamp(getSessionDateName());
            sessionAddress = resultSet.getString(getSessionAddressName());
            sessionHostname = resultSet.getString(getSessionHostnameName());
            eventType = resultSet.getInt(getEventTypeName());
            taxonKey = resultSet.getInt(getTaxonKeyName());
            bioRecordKey = resultSet.getInt(getBioRecordKeyName());
            eventKey = resultSet.getInt(getEventKeyName());
            count = resultSet.getInt(getCountName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "ReportDetailedDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "ReportDetailedDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    /**
     * Calls the superclass first, then puts each field back to its zero or null default, the same
     * values a row of SQL NULLs would load.
     */
    public void clear()
        throws DatabaseException
    {
        super.clear();

        reportOverviewKey = 0;
        sessionDate = null;
        sessionAddress = null;
        sessionHostname = null;
        eventType = 0;
        taxonKey = 0;
        bioRecordKey = 0;
        eventKey = 0;
        count = 0;
    }

    public int getReportOverviewKey()
    {
        return reportOverviewKey;
    }

    public void setReportOverviewKey(int value)
    {
        if(reportOverviewKey != value)
        {
            reportOverviewKey = value;
            setDirty(true);
        }
    }

    public Timestamp getSessionDate()
    {
        return sessionDate;
    }

    /**
     * Null-aware change check: null over null or an equal timestamp leaves the bean clean.
     * Timestamp.equals also compares nanoseconds, so two values differing only in nanos count as a
     * change.
     */
    public void setSessionDate(Timestamp value)
    {
        if((sessionDate == null && value != null) || (sessionDate != null && (value == null || !sessionDate.equals(value))))
        {
            sessionDate = value;
            setDirty(true);
        }
    }

    public String getSessionAddress()
    {
        return sessionAddress;
    }

    /**
     * Same null-aware check as setSessionDate, using String.equals. Setting "a" twice dirties the
     * bean only on the first call.
     */
    public void setSessionAddress(String value)
    {
        if((sessionAddress == null && value != null) || (sessionAddress != null && (value == null || !sessionAddress.equals(value))))
        {
            sessionAddress = value;
            setDirty(true);
        }
    }

    public String getSessionHostname()
    {
        return sessionHostname;
    }

    public void setSessionHostname(String value)
    {
        if((sessionHostname == null && value != null) || (sessionHostname != null && (value == null || !sessionHostname.equals(value))))
        {
            sessionHostname = value;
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

    public int getTaxonKey()
    {
        return taxonKey;
    }

    public void setTaxonKey(int value)
    {
        if(taxonKey != value)
        {
            taxonKey = value;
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

    public int getCount()
    {
        return count;
    }

    /**
     * Like the other int setters, it writes and marks dirty only when the value differs, so
     * setCount(5) on a bean already holding 5 does nothing.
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
     * Uses the platform line separator, one field per line; null fields print as "null".
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "ReportDetailedDataBean: " + key + nl
               + "  reportOverviewKey: " + reportOverviewKey + nl
               + "  sessionDate: " + sessionDate + nl
               + "  sessionAddress: " + sessionAddress + nl
               + "  sessionHostname: " + sessionHostname + nl
               + "  eventType: " + eventType + nl
               + "  taxonKey: " + taxonKey + nl
               + "  bioRecordKey: " + bioRecordKey + nl
               + "  eventKey: " + eventKey + nl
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
     * Instance forms returning the same constants as getTableName and getKeyName, for callers that
     * hold a bean rather than the class.
     */
    public String tableName()
    {
        return tableName;
    }

    public String keyName()
    {
        return keyName;
    }

    public static String getReportOverviewKeyName()
    {
        return reportOverviewKeyName;
    }

    public static String getSessionDateName()
    {
        return sessionDateName;
    }

    public static String getSessionAddressName()
    {
        return sessionAddressName;
    }

    public static String getSessionHostnameName()
    {
        return sessionHostnameName;
    }

    public static String getEventTypeName()
    {
        return eventTypeName;
    }

    public static String getTaxonKeyName()
    {
        return taxonKeyName;
    }

    public static String getBioRecordKeyName()
    {
        return bioRecordKeyName;
    }

    public static String getEventKeyName()
    {
        return eventKeyName;
    }

    public static String getCountName()
    {
        return countName;
    }
}
