/*
 * Holds one row of the reportSummary table: a link to an overview row, session details, a
 * metadata-viewed flag and a set of per-session record counts. Column names are static constants
 * behind static getters. initialise copies a positioned row from the inherited resultSet into the
 * fields, and clear returns them to defaults. Setters compare before writing and flag the bean
 * dirty only on an actual change, so callers can set every field unconditionally. A single static
 * cache, sized from configuration at class load, is shared by all instances and given to each
 * constructor.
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
 * ReportSummaryDataBean is a data bean class for the ReportSummary table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class ReportSummaryDataBean
    extends DataBean
{
    private static final String tableName = "reportSummary";
    private static final String keyName = "reportsummarykey";
    /**
     * Matches ReportOverviewDataBean's key column, tying each summary row to its overview row.
     */
    private static final String reportOverviewKeyName = "reportoverviewkey";
    private static final String sessionDateName = "reportsessiondate";
    private static final String sessionAddressName = "reportsessionaddress";
    private static final String sessionHostnameName = "reportsessionhostname";
    private static final String viewedMetaDataName = "reportviewedmetadata";
    private static final String taxonShownName = "reporttaxonshown";
    private static final String recordsOfferedName = "reportrecordsoffered";
    private static final String recordsSummarisedName = "reportrecordssummarised";
    private static final String recordsShownDetailedName = "reportrecordsshowndetailed";
    private static final String recordsFailedDetailedName = "reportrecordsfaileddetailed";
    private static final String recordsDownloadedIndexName = "reportrecordsdownloadedindex";
    private static final String recordsDownloadedDirectName = "reportrecordsdownloadeddirect";

    protected int reportOverviewKey;
    protected Timestamp sessionDate;
    protected String sessionAddress;
    protected String sessionHostname;
    /**
     * Read with getBoolean, so a NULL column becomes false, the same as a stored false.
     */
    protected boolean viewedMetaData;
    protected int taxonShown;
    /**
     * This counter and the ones below it are plain ints read with getInt. A NULL column becomes 0,
     * so absent and zero look the same once loaded.
     */
    protected int recordsOffered;
    protected int recordsSummarised;
    protected int recordsShownDetailed;
    protected int recordsFailedDetailed;
    protected int recordsDownloadedIndex;
    protected int recordsDownloadedDirect;

    /**
     * Null when configuration fails or gives no positive size for this class. In that case get
     * always returns null and getCacheCount returns 0.
     */
    protected static Map cache = null;

    /**
     * Runs once per class load. A configuration exception is logged, not rethrown, so loading does
     * not fail here.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("ReportSummary::static: Exception: ", ex);
        }

        int size = 0;

        // The assignment inside the condition runs only when config is non-null. A size of 0 or
        // below leaves caching off; a size of 200, for example, creates a cache of 200.
        if (    config != null
             && (size = config.getDataBeanCacheSize(ReportSummaryDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Reads only from the cache, keyed by a boxed Integer. It returns null on a miss and never
     * loads from the database.
     */
    public static ReportSummaryDataBean get(int key)
    {
        ReportSummaryDataBean bean = null;

        if (cache != null)
        {
            bean = (ReportSummaryDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public ReportSummaryDataBean()
    {
        super(cache);
    }

    public ReportSummaryDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public ReportSummaryDataBean(int k, ResultSet rs)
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
     * Expects the inherited resultSet to be on a row. Each of the twelve columns is fetched by its
     * constant name. A missing column or a closed result set throws, and the exception is logged
     * and rethrown as a DatabaseException whose message carries the original exception text.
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
            viewedMetaData = resultSet.getBoolean(getViewedMetaDataName());
            taxonShown = resultSet.getInt(getTaxonShownName());
            recordsOffered = resultSet.getInt(getRecordsOfferedName());
            recordsSummarised = resultSet.getInt(getRecordsSummarisedName());
            recordsShownDetailed = resultSet.getInt(getRecordsShownDetailedName());
            recordsFailedDetailed = resultSet.getInt(getRecordsFailedDetailedName());
            recordsDownloadedIndex = resultSet.getInt(getRecordsDownloadedIndexName());
            recordsDownloadedDirect = resultSet.getInt(getRecordsDownloadedDirectName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "ReportSummaryDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "ReportSummaryDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    /**
     * Runs the superclass clear first, then sets every field back to 0, null or false, matching
     * what a row of SQL NULLs would load.
     */
    public void clear()
        throws DatabaseException
    {
        super.clear();

        reportOverviewKey = 0;
        sessionDate = null;
        sessionAddress = null;
        sessionHostname = null;
        viewedMetaData = false;
        taxonShown = 0;
        recordsOffered = 0;
        recordsSummarised = 0;
        recordsShownDetailed = 0;
        recordsFailedDetailed = 0;
        recordsDownloadedIndex = 0;
        recordsDownloadedDirect = 0;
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
     * Null-aware comparison: null over null, or an equal timestamp, leaves the bean clean.
     * Nanoseconds count in Timestamp.equals.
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
     * Same pattern as setSessionDate, using String.equals, so case differences count as changes.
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

    public boolean getViewedMetaData()
    {
        return viewedMetaData;
    }

    /**
     * A boolean can only change by flipping, so this dirties the bean exactly when the new flag
     * differs from the stored one.
     */
    public void setViewedMetaData(boolean value)
    {
        if(viewedMetaData != value)
        {
            viewedMetaData = value;
            setDirty(true);
        }
    }

    public int getTaxonShown()
    {
        return taxonShown;
    }

    /**
     * Like each int setter below it, it assigns and marks dirty only on a different value; a
     * second identical setTaxonShown call does nothing.
     */
    public void setTaxonShown(int value)
    {
        if(taxonShown != value)
        {
            taxonShown = value;
            setDirty(true);
        }
    }

    public int getRecordsOffered()
    {
        return recordsOffered;
    }

    public void setRecordsOffered(int value)
    {
        if(recordsOffered != value)
        {
            recordsOffered = value;
            setDirty(true);
        }
    }

    public int getRecordsSummarised()
    {
        return recordsSummarised;
    }

    public void setRecordsSummarised(int value)
    {
        if(recordsSummarised != value)
        {
            recordsSummarised = value;
            setDirty(true);
        }
    }

    public int getRecordsShownDetailed()
    {
        return recordsShownDetailed;
    }

    public void setRecordsShownDetailed(int value)
    {
        if(recordsShownDetailed != value)
        {
            recordsShownDetailed = value;
            setDirty(true);
        }
    }

    public int getRecordsFailedDetailed()
    {
        return recordsFailedDetailed;
    }

    public void setRecordsFailedDetailed(int value)
    {
        if(recordsFailedDetailed != value)
        {
            recordsFailedDetailed = value;
            setDirty(true);
        }
    }

    public int getRecordsDownloadedIndex()
    {
        return recordsDownloadedIndex;
    }

    public void setRecordsDownloadedIndex(int value)
    {
        if(recordsDownloadedIndex != value)
        {
            recordsDownloadedIndex = value;
            setDirty(true);
        }
    }

    public int getRecordsDownloadedDirect()
    {
        return recordsDownloadedDirect;
    }

    public void setRecordsDownloadedDirect(int value)
    {
        if(recordsDownloadedDirect != value)
        {
            recordsDownloadedDirect = value;
            setDirty(true);
        }
    }

    /**
     * One field per line with the platform separator; null strings and timestamps print as "null".
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "ReportSummaryDataBean: " + key + nl
               + "  reportOverviewKey: " + reportOverviewKey + nl
               + "  sessionDate: " + sessionDate + nl
               + "  sessionAddress: " + sessionAddress + nl
               + "  sessionHostname: " + sessionHostname + nl
               + "  viewedMetaData: " + viewedMetaData + nl
               + "  taxonShown: " + taxonShown + nl
               + "  recordsOffered: " + recordsOffered + nl
               + "  recordsSummarised: " + recordsSummarised + nl
               + "  recordsShownDetailed: " + recordsShownDetailed + nl
               + "  recordsFailedDetailed: " + recordsFailedDetailed + nl
               + "  recordsDownloadedIndex: " + recordsDownloadedIndex + nl
               + "  recordsDownloadedDirect: " + recordsDownloadedDirect + nl;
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

    public static String getViewedMetaDataName()
    {
        return viewedMetaDataName;
    }

    public static String getTaxonShownName()
    {
        return taxonShownName;
    }

    public static String getRecordsOfferedName()
    {
        return recordsOfferedName;
    }

    public static String getRecordsSummarisedName()
    {
        return recordsSummarisedName;
    }

    public static String getRecordsShownDetailedName()
    {
        return recordsShownDetailedName;
    }

    public static String getRecordsFailedDetailedName()
    {
        return recordsFailedDetailedName;
    }

    public static String getRecordsDownloadedIndexName()
    {
        return recordsDownloadedIndexName;
    }

    public static String getRecordsDownloadedDirectName()
    {
        return recordsDownloadedDirectName;
    }
}
