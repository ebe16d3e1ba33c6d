/*
 * Builds the MySQL statements that read, write and delete one reportSummary row for the report
 * summary bean it extends. Column values come from the inherited getters, and the row to match
 * comes from the inherited key field. The constructors only forward to the superclass.
 * getWriteString chooses between updating and inserting from isStored() and the key, while the
 * read and delete statements match on reportsummarykey alone. The session date, address, hostname
 * and viewed metadata go through MySQLDataBeanFactory.quote before concatenation, and the overview
 * key and every count are appended as they are.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.ReportSummaryDataBean;

public class MySQLReportSummaryDataBean extends ReportSummaryDataBean
{
    public MySQLReportSummaryDataBean()
    {
        super();
    }

    public MySQLReportSummaryDataBean(int key) throws DatabaseException
    {
        super(key);
    }

    /**
     * Hands both the key and the result set to the superclass constructor unchanged, so any
     * DatabaseException it raises reaches the caller.
     */
    public MySQLReportSummaryDataBean(int key,ResultSet rs) throws DatabaseException
    {
        super(key,rs);
    }

    public String getReadString()
    {
        // Lists the thirteen columns with the key first and limits the result to the single row
        // whose reportsummarykey equals key.
        return "SELECT reportsummarykey,reportoverviewkey,reportsessiondate,reportsessionaddress,reportsessionhostname,reportviewedmetadata,reporttaxonshown,reportrecordsoffered,reportrecordssummarised,reportrecordsshowndetailed,reportrecordsfaileddetailed,reportrecordsdownloadedindex,reportrecordsdownloadeddirect FROM reportSummary WHERE reportsummarykey=" + key;
    }

    public String getWriteString()
    {
        // Each branch of the chain below assigns query. A stored bean with key 42 yields UPDATE
        // ... WHERE reportsummarykey=42. An unstored bean with key 0 yields a twelve-column INSERT
        // that leaves out reportsummarykey. An unstored bean with key 42 yields a thirteen-column
        // INSERT whose first value comes from getKey().
        String query = null;
        // The UPDATE rewrites every non-key column at once, so each getter must hold the intended
        // value even for fields that did not change. In both INSERT forms the VALUES list pairs
        // with the column list purely by position, so a column added or moved must change in both
        // lists together.
        if (isStored()) query = "UPDATE reportSummary SET reportoverviewkey=" + getReportOverviewKey() + ",reportsessiondate="
                + MySQLDataBeanFactory.quote(getSessionDate()) + ",reportsessionaddress=" + MySQLDataBeanFactory.quote(getSessionAddress())
                + ",reportsessionhostname=" + MySQLDataBeanFactory.quote(getSessionHostname()) + ",reportviewedmetadata=" + MySQLDataBeanFactory.quote(getViewedMetaData())
                + ",reporttaxonshown=" + getTaxonShown() + ",reportrecordsoffered=" + getRecordsOffered() + ",reportrecordssummarised=" + getRecordsSummarised() + ",reportrecordsshowndetailed="
                + getRecordsShownDetailed() + ",reportrecordsfaileddetailed=" + getRecordsFailedDetailed() + ",reportrecordsdownloadedindex=" + getRecordsDownloadedIndex()
                + ",reportrecordsdownloadeddirect=" + getRecordsDownloadedDirect() + " WHERE reportsummarykey=" + key;
        else if (key == 0) query = "INSERT INTO reportSummary (reportoverviewkey,reportsessiondate,reportsessionaddress,reportsessionhostname,reportviewedmetadata,reporttaxonshown,reportrecordsoffered,reportrecordssummarised,reportrecordsshowndetailed,reportrecordsfaileddetailed,reportrecordsdownloadedindex,reportrecordsdownloadeddirect) VALUES (" + getReportOverviewKey()
                + "," + MySQLDataBeanFactory.quote(getSessionDate()) + "," + MySQLDataBeanFactory.quote(getSessionAddress()) + "," + MySQLDataBeanFactory.quote(getSessionHostname())
                + "," + MySQLDataBeanFactory.quote(getViewedMetaData()) + "," + getTaxonShown() + "," + getRecordsOffered() + "," + getRecordsSummarised() + ","
                + getRecordsShownDetailed() + "," + getRecordsFailedDetailed() + "," + getRecordsDownloadedIndex() + "," + getRecordsDownloadedDirect() + ")";
        else query = "INSERT INTO reportSummary (reportsummarykey,reportoverviewkey,reportsessiondate,reportsessionaddress,reportsessionhostname,reportviewedmetadata,reporttaxonshown,reportrecordsoffered,reportrecordssummarised,reportrecordsshowndetailed,reportrecordsfaileddetailed,reportrecordsdownloadedindex,reportrecordsdownloadeddirect) VALUES (" + getKey()
                + "," + getReportOverviewKey() + "," + MySQLDataBeanFactory.quote(getSessionDate()) + "," + MySQLDataBeanFactory.quote(getSessionAddress()) + ","
                + MySQLDataBeanFactory.quote(getSessionHostname()) + "," + MySQLDataBeanFactory.quote(getViewedMetaData()) + "," + getTaxonShown() + "," + getRecordsOffered() + ","
                + getRecordsSummarised() + "," + getRecordsShownDetailed() + "," + getRecordsFailedDetailed() + "," + getRecordsDownloadedIndex() + ","
                + getRecordsDownloadedDirect() + ")";
        return query;
    }

    public String getDeleteString()
    {
        // Removes just the row whose reportsummarykey equals the current key.
        return "DELETE FROM reportSummary WHERE reportsummarykey=" + key;
    }
}
