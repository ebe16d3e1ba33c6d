package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.ReferenceDataBean;

/**
 * Implements a Reference DataBean for the MySQLDataBeanFactory.
 *
 */
public class MySQLReferenceDataBean extends ReferenceDataBean {

    /**
     * Constructs a Reference bean.
     *
     */
    public MySQLReferenceDataBean() {
    }

    /**
     * Constructs a Reference bean from the database.
     *
     * @param key Primary key
     * @throws org.dratenor.db.DatabaseException if a database error occured.
     */
    public MySQLReferenceDataBean(int key) throws DatabaseException {
        super(key);
    }

    /**
     * Constructs a Reference bean from an existing JDBC ResultSet.
     *
     * @param key Primary key
     * @param rs JDBC ResultSet
     * @throws org.dratenor.db.DatabaseException if the ResultSet does not contain all required values or a database error occured.
     */
    public MySQLReferenceDataBean(int key, ResultSet rs) throws DatabaseException {
        super(key, rs);
    }

    /**
     * Returns a String containing the MySQL SELECT statement required to read this bean from the database.
     *
     * @return SELECT statement
     */
    public String getReadString() {
        // Eight columns are read, key first. The write statements below cover the same seven
        // non-key columns.
        return "SELECT refkey,refgsdkey,refauthor,refyear,reftitle,refsource,refcode,refmodifieddate FROM reference WHERE refkey=" + key;
    }

    /**
     * Returns a String containing the MySQL INSERT or UPDATE statement required to write this bean to the database.
     *
     * @return INSERT or UPDATE statement
     */
    public String getWriteString() {
        String sql = null;
        if (isStored()) {
            // refgsdkey is appended as a bare number. refyear is quoted like the text and date
            // columns.
            sql = "UPDATE reference SET refgsdkey=" + getGsdKey() + ",refauthor=" + MySQLDataBeanFactory.quote(getAuthor()) + ",refyear=" + MySQLDataBeanFactory.quote(getYear()) + ",reftitle=" + MySQLDataBeanFactory.quote(getTitle()) + ",refsource=" + MySQLDataBeanFactory.quote(getSource()) + ",refcode=" + MySQLDataBeanFactory.quote(getCode()) + ",refmodifieddate=" + MySQLDataBeanFactory.quote(getModifiedDate()) + " WHERE refkey=" + key;
        } else {
            // Key 0 omits refkey from the INSERT.
            if (key == 0) {
                sql = "INSERT INTO reference (refgsdkey,refauthor,refyear,reftitle,refsource,refcode,refmodifieddate) VALUES (" + getGsdKey() + "," + MySQLDataBeanFactory.quote(getAuthor()) + "," + MySQLDataBeanFactory.quote(getYear()) + "," + MySQLDataBeanFactory.quote(getTitle()) + "," + MySQLDataBeanFactory.quote(getSource()) + "," + MySQLDataBeanFactory.quote(getCode()) + "," + MySQLDataBeanFactory.quote(getModifiedDate()) + ")";
            } else {
                // Otherwise refkey comes first in both the column list and the value list. Adding
                // a column means editing both INSERTs and the UPDATE above.
                sql = "INSERT INTO reference (refkey,refgsdkey,refauthor,refyear,reftitle,refsource,refcode,refmodifieddate) VALUES (" + this.getKey() + "," + getGsdKey() + "," + MySQLDataBeanFactory.quote(getAuthor()) + "," + MySQLDataBeanFactory.quote(getYear()) + "," + MySQLDataBeanFactory.quote(getTitle()) + "," + MySQLDataBeanFactory.quote(getSource()) + "," + MySQLDataBeanFactory.quote(getCode()) + "," + MySQLDataBeanFactory.quote(getModifiedDate()) + ")";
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
        // Deletes by refkey alone. Key 0 targets refkey=0.
        return "DELETE FROM reference WHERE refkey=" + key;
    }
}
