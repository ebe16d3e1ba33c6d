package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.RawNameDataBean;

/**
 * Implements a RawName DataBean for the MySQLDataBeanFactory.
 *
 */
public class MySQLRawNameDataBean extends RawNameDataBean {

    /**
     * Constructs a RawName bean.
     *
     */
    public MySQLRawNameDataBean() {
    }

    /**
     * Constructs a RawName bean from the database.
     *
     * @param key Primary key
     * @throws org.dratenor.db.DatabaseException if a database error occured.
     */
    public MySQLRawNameDataBean(int key) throws DatabaseException {
        super(key);
    }

    /**
     * Constructs a RawName bean from an existing JDBC ResultSet.
     *
     * @param key Primary key
     * @param rs JDBC ResultSet
     * @throws org.dratenor.db.DatabaseException if the ResultSet does not contain all required values or a database error occured.
     */
    public MySQLRawNameDataBean(int key, ResultSet rs) throws DatabaseException {
        super(key, rs);
    }

    /**
     * Returns a String containing the MySQL SELECT statement required to read this bean from the database.
     *
     * @return SELECT statement
     */
    public String getReadString() {
        // The key column is spelled rawNamekey and the name column rawnamename. Both spellings are
        // used as they stand in every statement here.
        return "SELECT rawNamekey,rawnamename FROM rawName WHERE rawNamekey=" + key;
    }

    /**
     * Returns a String containing the MySQL INSERT or UPDATE statement required to write this bean to the database.
     *
     * @return INSERT or UPDATE statement
     */
    public String getWriteString() {
        String sql = null;
        if (isStored()) {
            // The name is the only value passed through MySQLDataBeanFactory.quote. The key is
            // appended bare in the WHERE clause.
            sql = "UPDATE rawName SET rawnamename=" + MySQLDataBeanFactory.quote(getName()) + " WHERE rawNamekey=" + key;
        } else {
            // Key 0 means no key is set, so only rawnamename is inserted.
            if (key == 0) {
                sql = "INSERT INTO rawName (rawnamename) VALUES (" + MySQLDataBeanFactory.quote(getName()) + ")";
            } else {
                // A nonzero key is inserted together with the name, in the same order as the
                // column list.
                sql = "INSERT INTO rawName (rawNamekey,rawnamename) VALUES (" + this.getKey() + "," + MySQLDataBeanFactory.quote(getName()) + ")";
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
        return "DELETE FROM rawName WHERE rawNamekey=" + key;
    }
}
