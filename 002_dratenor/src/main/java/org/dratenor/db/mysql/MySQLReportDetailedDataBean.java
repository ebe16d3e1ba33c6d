package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.ReportDetailedDataBean;

/**
 * Implements a ReportDetailed DataBean for the MySQLDataBeanFactory.
 *
 */
public class MySQLReportDetailedDataBean extends ReportDetailedDataBean {

    /**
     * Constructs a ReportDetailed bean.
     *
     */
    public MySQLReportDetailedDataBean() {
    }

    /**
     * Constructs a ReportDetailed bean from the database.
     *
     * @param key Primary key
     * @throws org.dratenor.db.DatabaseException if a database error occured.
     */
    public MySQLReportDetailedDataBean(int key) throws DatabaseException {
        super(key);
    }

    /**
     * Constructs a ReportDetailed bean from an existing JDBC ResultSet.
     *
     * @param key Primary key
     * @param rs JDBC ResultSet
     * @throws org.dratenor.db.DatabaseException if the ResultSet does not contain all required values or a database error occured.
     */
    public MySQLReportDetailedDataBean(int key, ResultSet rs) throws DatabaseException {
        super(key, rs);
    }

    /**
     * Returns a String containing the MySQL SELECT statement required to read this bean from the database.
     *
     * @return SELECT statement
     */
    public String getReadString() {
        // reportdetailedkey is this bean's key. reportoverviewkey is read as an ordinary data
        // column.
        return "SELECT reportdetailedkey,reportoverviewkey,reportsessiondate,reportsessionaddress,reportsessionhostname,reportrecordeventtype,reportrecordtaxonkey,reportrecordbiorecordkey,reportrecordeventkey,reportrecordcount FROM reportDetailed WHERE reportdetailedkey=" + key;
    }

    /**
     * Returns a String containing the MySQL INSERT or UPDATE statement required to write this bean to the database.
     *
     * @return INSERT or UPDATE statement
     */
    public String getWriteString() {
        String sql = null;
        if (isStored()) {
            // Session date, address and hostname are quoted. Event type, the taxon, biorecord and
            // event keys, and the count are appended as bare numbers. reportoverviewkey is written
            // as data, so an UPDATE can change which overview a row names.
            sql = "UPDATE reportDetailed SET reportoverviewkey=" + getReportOverviewKey() + ",reportsessiondate=" + MySQLDataBeanFactory.quote(getSessionDate()) + ",reportsessionaddress=" + MySQLDataBeanFactory.quote(getSessionAddress()) + ",reportsessionhostname=" + MySQLDataBeanFactory.quote(getSessionHostname()) + ",reportrecordeventtype=" + getEventType() + ",reportrecordtaxonkey=" + getTaxonKey() + ",reportrecordbiorecordkey=" + getBioRecordKey() + ",reportrecordeventkey=" + getEventKey() + ",reportrecordcount=" + getCount() + " WHERE reportdetailedkey=" + key;
        } else {
            // Key 0 omits reportdetailedkey from the INSERT.
            if (key == 0) {
                sql = "INSERT INTO reportDetailed (reportoverviewkey,reportsessiondate,reportsessionaddress,reportsessionhostname,reportrecordeventtype,reportrecordtaxonkey,reportrecordbiorecordkey,reportrecordeventkey,reportrecordcount) VALUES (" + getReportOverviewKey() + "," + MySQLDataBeanFactory.quote(getSessionDate()) + "," + MySQLDataBeanFactory.quote(getSessionAddress()) + "," + MySQLDataBeanFactory.quote(getSessionHostname()) + "," + getEventType() + "," + getTaxonKey() + "," + getBioRecordKey() + "," + getEventKey() + "," + getCount() + ")";
            } else {
                // A set key leads the list. The nine remaining values keep the same order as in
                // the key-0 branch above.
                sql = "INSERT INTO reportDetailed (reportdetailedkey,reportoverviewkey,reportsessiondate,reportsessionaddress,reportsessionhostname,reportrecordeventtype,reportrecordtaxonkey,reportrecordbiorecordkey,reportrecordeventkey,reportrecordcount) VALUES (" + this.getKey() + "," + getReportOverviewKey() + "," + MySQLDataBeanFactory.quote(getSessionDate()) + "," + MySQLDataBeanFactory.quote(getSessionAddress()) + "," + MySQLDataBeanFactory.quote(getSessionHostname()) + "," + getEventType() + "," + getTaxonKey() + "," + getBioRecordKey() + "," + getEventKey() + "," + getCount() + ")";
            }
        }

        return sql;
    }

    /**
     * Returns a String containing the MySQL DELETE statement required to delete this bean from the database.
     *
     * @return DELETE statement
     */
    public String getDeleteString() {
        // Deletes by reportdetailedkey only. No reportOverview row is named in this statement.
        return "DELETE FROM reportDetailed WHERE reportdetailedkey=" + key;
    }
}
