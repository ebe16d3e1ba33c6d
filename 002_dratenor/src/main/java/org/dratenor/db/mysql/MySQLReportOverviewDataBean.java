package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.ReportOverviewDataBean;

/**
 * Implements a ReportOverview DataBean for the MySQLDataBeanFactory.
 *
 */
public class MySQLReportOverviewDataBean extends ReportOverviewDataBean {

    /**
     * Constructs a ReportOverview bean.
     *
     */
    public MySQLReportOverviewDataBean() {
    }

    /**
     * Constructs a ReportOverview bean from the database.
     *
     * @param key Primary key
     * @throws org.dratenor.db.DatabaseException if a database error occured.
     */
    public MySQLReportOverviewDataBean(int key) throws DatabaseException {
        super(key);
    }

    /**
     * Constructs a ReportOverview bean from an existing JDBC ResultSet.
     *
     * @param key Primary key
     * @param rs JDBC ResultSet
     * @throws org.dratenor.db.DatabaseException if the ResultSet does not contain all required values or a database error occured.
     */
    public MySQLReportOverviewDataBean(int key, ResultSet rs) throws DatabaseException {
        super(key, rs);
    }

    /**
     * Returns a String containing the MySQL SELECT statement required to read this bean from the database.
     *
     * @return SELECT statement
     */
    public String getReadString() {
        // reportoverviewkey is this bean's key. The same column name is written as data by the
        // reportDetailed statements.
        return "SELECT reportoverviewkey,reportservicekey,reportresourcekey,reportstart,reportend,sessioncount FROM reportOverview WHERE reportoverviewkey=" + key;
    }

    /**
     * Returns a String containing the MySQL INSERT or UPDATE statement required to write this bean to the database.
     *
     * @return INSERT or UPDATE statement
     */
    public String getWriteString() {
        String sql = null;
        if (isStored()) {
            // Start and end are quoted. Service key, resource key and session count are bare
            // numbers, so a count of 12 is written as sessioncount=12.
            sql = "UPDATE reportOverview SET reportservicekey=" + getServiceKey() + ",reportresourcekey=" + getResourceKey() + ",reportstart=" + MySQLDataBeanFactory.quote(getReportStart()) + ",reportend=" + MySQLDataBeanFactory.quote(getReportEnd()) + ",sessioncount=" + getSessionCount() + " WHERE reportoverviewkey=" + key;
        } else {
            // Key 0 omits reportoverviewkey, so the INSERT supplies only the five data columns.
            if (key == 0) {
                sql = "INSERT INTO reportOverview (reportservicekey,reportresourcekey,reportstart,reportend,sessioncount) VALUES (" + getServiceKey() + "," + getResourceKey() + "," + MySQLDataBeanFactory.quote(getReportStart()) + "," + MySQLDataBeanFactory.quote(getReportEnd()) + "," + getSessionCount() + ")";
            } else {
                // A set key is inserted first, ahead of the service key.
                sql = "INSERT INTO reportOverview (reportoverviewkey,reportservicekey,reportresourcekey,reportstart,reportend,sessioncount) VALUES (" + this.getKey() + "," + getServiceKey() + "," + getResourceKey() + "," + MySQLDataBeanFactory.quote(getReportStart()) + "," + MySQLDataBeanFactory.quote(getReportEnd()) + "," + getSessionCount() + ")";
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
        // Deletes only this overview row. reportDetailed rows holding the same reportoverviewkey
        // are not named in this statement.
        return "DELETE FROM reportOverview WHERE reportoverviewkey=" + key;
    }
}
