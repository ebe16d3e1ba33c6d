package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.ProviderDataBean;

/**
 * Implements a Provider DataBean for the MySQLDataBeanFactory.
 *
 */
public class MySQLProviderDataBean extends ProviderDataBean {

    /**
     * Constructs a Provider bean.
     *
     */
    public MySQLProviderDataBean() {
    }

    /**
     * Constructs a Provider bean from the database.
     *
     * @param key Primary key
     * @throws org.dratenor.db.DatabaseException if a database error occured.
     */
    public MySQLProviderDataBean(int key) throws DatabaseException {
        super(key);
    }

    /**
     * Constructs a Provider bean from an existing JDBC ResultSet.
     *
     * @param key Primary key
     * @param rs JDBC ResultSet
     * @throws org.dratenor.db.DatabaseException if the ResultSet does not contain all required values or a database error occured.
     */
    public MySQLProviderDataBean(int key, ResultSet rs) throws DatabaseException {
        super(key, rs);
    }

    /**
     * Returns a String containing the MySQL SELECT statement required to read this bean from the database.
     *
     * @return SELECT statement
     */
    public String getReadString() {
        // Reads the single row whose provkey matches this bean's key. Keys are ints and are
        // appended without quotes, so key 7 gives "... FROM provider WHERE provkey=7".
        return "SELECT provkey,provuuid,provname,provdescription,provaddress,provparticipantkey,provwebsite,provemail,provicon,proviprstatement,provacceptedby,provaddeddate,provaccepteddate,provlastupdated FROM provider WHERE provkey=" + key;
    }

    /**
     * Returns a String containing the MySQL INSERT or UPDATE statement required to write this bean to the database.
     *
     * @return INSERT or UPDATE statement
     */
    public String getWriteString() {
        // Every branch below assigns sql, so this method never returns null.
        String sql = null;
        // A bean already stored is updated in place. The key appears only in the WHERE clause, so
        // an UPDATE never rewrites provkey.
        if (isStored()) {
            // Text and date columns go through MySQLDataBeanFactory.quote. provparticipantkey and
            // provacceptedby are appended as bare numbers.
            sql = "UPDATE provider SET provuuid=" + MySQLDataBeanFactory.quote(getUuid()) + ",provname=" + MySQLDataBeanFactory.quote(getName()) + ",provdescription=" + MySQLDataBeanFactory.quote(getDescription()) + ",provaddress=" + MySQLDataBeanFactory.quote(getAddress()) + ",provparticipantkey=" + getParticipantKey() + ",provwebsite=" + MySQLDataBeanFactory.quote(getWebSite()) + ",provemail=" + MySQLDataBeanFactory.quote(getEmail()) + ",provicon=" + MySQLDataBeanFactory.quote(getIcon()) + ",proviprstatement=" + MySQLDataBeanFactory.quote(getIprStatement()) + ",provacceptedby=" + getAcceptedBy() + ",provaddeddate=" + MySQLDataBeanFactory.quote(getAddedDate()) + ",provaccepteddate=" + MySQLDataBeanFactory.quote(getAcceptedDate()) + ",provlastupdated=" + MySQLDataBeanFactory.quote(getLastUpdated()) + " WHERE provkey=" + key;
        } else {
            // A key of 0 counts as no key, so provkey is left out of the column list and no key
            // value is taken from the bean.
            if (key == 0) {
                sql = "INSERT INTO provider (provuuid,provname,provdescription,provaddress,provparticipantkey,provwebsite,provemail,provicon,proviprstatement,provacceptedby,provaddeddate,provaccepteddate,provlastupdated) VALUES (" + MySQLDataBeanFactory.quote(getUuid()) + "," + MySQLDataBeanFactory.quote(getName()) + "," + MySQLDataBeanFactory.quote(getDescription()) + "," + MySQLDataBeanFactory.quote(getAddress()) + "," + getParticipantKey() + "," + MySQLDataBeanFactory.quote(getWebSite()) + "," + MySQLDataBeanFactory.quote(getEmail()) + "," + MySQLDataBeanFactory.quote(getIcon()) + "," + MySQLDataBeanFactory.quote(getIprStatement()) + "," + getAcceptedBy() + "," + MySQLDataBeanFactory.quote(getAddedDate()) + "," + MySQLDataBeanFactory.quote(getAcceptedDate()) + "," + MySQLDataBeanFactory.quote(getLastUpdated()) + ")";
            } else {
                // A nonzero key is written explicitly, with getKey() first. The VALUES list must
                // keep the same order as the column list.
                sql = "INSERT INTO provider (provkey,provuuid,provname,provdescription,provaddress,provparticipantkey,provwebsite,provemail,provicon,proviprstatement,provacceptedby,provaddeddate,provaccepteddate,provlastupdated) VALUES (" + this.getKey() + "," + MySQLDataBeanFactory.quote(getUuid()) + "," + MySQLDataBeanFactory.quote(getName()) + "," + MySQLDataBeanFactory.quote(getDescription()) + "," + MySQLDataBeanFactory.quote(getAddress()) + "," + getParticipantKey() + "," + MySQLDataBeanFactory.quote(getWebSite()) + "," + MySQLDataBeanFactory.quote(getEmail()) + "," + MySQLDataBeanFactory.quote(getIcon()) + "," + MySQLDataBeanFactory.quote(getIprStatement()) + "," + getAcceptedBy() + "," + MySQLDataBeanFactory.quote(getAddedDate()) + "," + MySQLDataBeanFactory.quote(getAcceptedDate()) + "," + MySQLDataBeanFactory.quote(getLastUpdated()) + ")";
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
        // Deletes by provkey alone, whether or not isStored() is true. Key 0 targets provkey=0.
        return "DELETE FROM provider WHERE provkey=" + key;
    }
}
