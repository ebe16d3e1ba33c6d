package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.ProviderIndexDataBean;

/**
 * Implements a ProviderIndex DataBean for the MySQLDataBeanFactory.
 *
 */
public class MySQLProviderIndexDataBean extends ProviderIndexDataBean {

    /**
     * Constructs a ProviderIndex bean.
     *
     */
    public MySQLProviderIndexDataBean() {
    }

    /**
     * Constructs a ProviderIndex bean from the database.
     *
     * @param key Primary key
     * @throws org.dratenor.db.DatabaseException if a database error occured.
     */
    public MySQLProviderIndexDataBean(int key) throws DatabaseException {
        super(key);
    }

    /**
     * Constructs a ProviderIndex bean from an existing JDBC ResultSet.
     *
     * @param key Primary key
     * @param rs JDBC ResultSet
     * @throws org.dratenor.db.DatabaseException if the ResultSet does not contain all required values or a database error occured.
     */
    public MySQLProviderIndexDataBean(int key, ResultSet rs) throws DatabaseException {
        super(key, rs);
    }

    /**
     * Returns a String containing the MySQL SELECT statement required to read this bean from the database.
     *
     * @return SELECT statement
     */
    public String getReadString() {
        // Reads one row by provindexkey. Key 12 gives "... FROM providerIndex WHERE
        // provindexkey=12".
        return "SELECT provindexkey,provindexcode,provindexname,provindexdescription,provindexurl,provindextmodelkey FROM providerIndex WHERE provindexkey=" + key;
    }

    /**
     * Returns a String containing the MySQL INSERT or UPDATE statement required to write this bean to the database.
     *
     * @return INSERT or UPDATE statement
     */
    public String getWriteString() {
        String sql = null;
        // Stored beans are updated in place. provindexkey appears only in the WHERE clause, so it
        // is never rewritten.
        if (isStored()) {
            // Code, name, description and URL are passed through MySQLDataBeanFactory.quote.
            // provindextmodelkey is appended as a bare number.
            sql = "UPDATE providerIndex SET provindexcode=" + MySQLDataBeanFactory.quote(getCode()) + ",provindexname=" + MySQLDataBeanFactory.quote(getName()) + ",provindexdescription=" + MySQLDataBeanFactory.quote(getDescription()) + ",provindexurl=" + MySQLDataBeanFactory.quote(getUrl()) + ",provindextmodelkey=" + getTModelKey() + " WHERE provindexkey=" + key;
        } else {
            // Key 0 means no key was set, so provindexkey is omitted from the INSERT.
            if (key == 0) {
                sql = "INSERT INTO providerIndex (provindexcode,provindexname,provindexdescription,provindexurl,provindextmodelkey) VALUES (" + MySQLDataBeanFactory.quote(getCode()) + "," + MySQLDataBeanFactory.quote(getName()) + "," + MySQLDataBeanFactory.quote(getDescription()) + "," + MySQLDataBeanFactory.quote(getUrl()) + "," + getTModelKey() + ")";
            } else {
                // Otherwise the bean's own key is inserted first. The column and value lists must
                // stay in the same order.
                sql = "INSERT INTO providerIndex (provindexkey,provindexcode,provindexname,provindexdescription,provindexurl,provindextmodelkey) VALUES (" + this.getKey() + "," + MySQLDataBeanFactory.quote(getCode()) + "," + MySQLDataBeanFactory.quote(getName()) + "," + MySQLDataBeanFactory.quote(getDescription()) + "," + MySQLDataBeanFactory.quote(getUrl()) + "," + getTModelKey() + ")";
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
        // Deletes by provindexkey alone. Key 0 targets provindexkey=0.
        return "DELETE FROM providerIndex WHERE provindexkey=" + key;
    }
}
