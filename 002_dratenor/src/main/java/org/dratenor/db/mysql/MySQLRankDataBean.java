package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.RankDataBean;

/**
 * Implements a Rank DataBean for the MySQLDataBeanFactory.
 *
 */
public class MySQLRankDataBean extends RankDataBean {

    /**
     * Constructs a Rank bean.
     *
     */
    public MySQLRankDataBean() {
    }

    /**
     * Constructs a Rank bean from the database.
     *
     * @param key Primary key
     * @throws org.dratenor.db.DatabaseException if a database error occured.
     */
    public MySQLRankDataBean(int key) throws DatabaseException {
        super(key);
    }

    /**
     * Constructs a Rank bean from an existing JDBC ResultSet.
     *
     * @param key Primary key
     * @param rs JDBC ResultSet
     * @throws org.dratenor.db.DatabaseException if the ResultSet does not contain all required values or a database error occured.
     */
    public MySQLRankDataBean(int key, ResultSet rs) throws DatabaseException {
        super(key, rs);
    }

    /**
     * Returns a String containing the MySQL SELECT statement required to read this bean from the database.
     *
     * @return SELECT statement
     */
    public String getReadString() {
        // Key 4 gives "SELECT rankkey,ranklingelemkey FROM rank WHERE rankkey=4".
        return "SELECT rankkey,ranklingelemkey FROM rank WHERE rankkey=" + key;
    }

    /**
     * Returns a String containing the MySQL INSERT or UPDATE statement required to write this bean to the database.
     *
     * @return INSERT or UPDATE statement
     */
    public String getWriteString() {
        String sql = null;
        // Stored ranks keep their rankkey. Only ranklingelemkey is rewritten.
        if (isStored()) {
            sql = "UPDATE rank SET ranklingelemkey=" + getLinguisticElementKey() + " WHERE rankkey=" + key;
        } else {
            // Key 0 counts as unset, so the INSERT names only ranklingelemkey.
            if (key == 0) {
                sql = "INSERT INTO rank (ranklingelemkey) VALUES (" + getLinguisticElementKey() + ")";
            } else {
                // A set key is inserted as rankkey, ahead of the linguistic element key.
                sql = "INSERT INTO rank (rankkey,ranklingelemkey) VALUES (" + this.getKey() + "," + getLinguisticElementKey() + ")";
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
        // Deletes by rankkey alone, even when isStored() is false.
        return "DELETE FROM rank WHERE rankkey=" + key;
    }
}
