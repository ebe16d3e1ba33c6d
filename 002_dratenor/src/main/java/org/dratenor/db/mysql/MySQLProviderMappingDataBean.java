package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.ProviderMappingDataBean;

/**
 * Implements a ProviderMapping DataBean for the MySQLDataBeanFactory.
 *
 */
public class MySQLProviderMappingDataBean extends ProviderMappingDataBean {

    /**
     * Constructs a ProviderMapping bean.
     *
     */
    public MySQLProviderMappingDataBean() {
    }

    /**
     * Constructs a ProviderMapping bean from the database.
     *
     * @param key Primary key
     * @throws org.dratenor.db.DatabaseException if a database error occured.
     */
    public MySQLProviderMappingDataBean(int key) throws DatabaseException {
        super(key);
    }

    /**
     * Constructs a ProviderMapping bean from an existing JDBC ResultSet.
     *
     * @param key Primary key
     * @param rs JDBC ResultSet
     * @throws org.dratenor.db.DatabaseException if the ResultSet does not contain all required values or a database error occured.
     */
    public MySQLProviderMappingDataBean(int key, ResultSet rs) throws DatabaseException {
        super(key, rs);
    }

    /**
     * Returns a String containing the MySQL SELECT statement required to read this bean from the database.
     *
     * @return SELECT statement
     */
    public String getReadString() {
        // All three columns are int keys, so none of the statements for this table use quoting.
        return "SELECT provmapkey,provmapproviderkey,provmapcodekey FROM providerMapping WHERE provmapkey=" + key;
    }

    /**
     * Returns a String containing the MySQL INSERT or UPDATE statement required to write this bean to the database.
     *
     * @return INSERT or UPDATE statement
     */
    public String getWriteString() {
        String sql = null;
        if (isStored()) {
            // With key 3, provider key 5 and code key 9, this gives "UPDATE providerMapping SET
            // provmapproviderkey=5,provmapcodekey=9 WHERE provmapkey=3".
            sql = "UPDATE providerMapping SET provmapproviderkey=" + getProviderKey() + ",provmapcodekey=" + getCodeKey() + " WHERE provmapkey=" + key;
        } else {
            // A key of 0 leaves provmapkey out of the INSERT, so only the two reference keys are
            // written.
            if (key == 0) {
                sql = "INSERT INTO providerMapping (provmapproviderkey,provmapcodekey) VALUES (" + getProviderKey() + "," + getCodeKey() + ")";
            } else {
                // A nonzero key is inserted explicitly, in the same position as provmapkey in the
                // column list.
                sql = "INSERT INTO providerMapping (provmapkey,provmapproviderkey,provmapcodekey) VALUES (" + this.getKey() + "," + getProviderKey() + "," + getCodeKey() + ")";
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
        return "DELETE FROM providerMapping WHERE provmapkey=" + key;
    }
}
