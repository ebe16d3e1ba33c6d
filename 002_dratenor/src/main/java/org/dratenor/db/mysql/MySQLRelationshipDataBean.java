package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.RelationshipDataBean;

/**
 * Implements a Relationship DataBean for the MySQLDataBeanFactory.
 *
 */
public class MySQLRelationshipDataBean extends RelationshipDataBean {

    /**
     * Constructs a Relationship bean.
     *
     */
    public MySQLRelationshipDataBean() {
    }

    /**
     * Constructs a Relationship bean from the database.
     *
     * @param key Primary key
     * @throws org.dratenor.db.DatabaseException if a database error occured.
     */
    public MySQLRelationshipDataBean(int key) throws DatabaseException {
        super(key);
    }

    /**
     * Constructs a Relationship bean from an existing JDBC ResultSet.
     *
     * @param key Primary key
     * @param rs JDBC ResultSet
     * @throws org.dratenor.db.DatabaseException if the ResultSet does not contain all required values or a database error occured.
     */
    public MySQLRelationshipDataBean(int key, ResultSet rs) throws DatabaseException {
        super(key, rs);
    }

    /**
     * Returns a String containing the MySQL SELECT statement required to read this bean from the database.
     *
     * @return SELECT statement
     */
    public String getReadString() {
        // Five of the seven columns are numeric keys. Only relmodifieddate is quoted when written.
        return "SELECT relkey,relstatuskey,relfromtaxonkey,reltotaxonkey,relservicekey,relrecordkey,relmodifieddate FROM relationship WHERE relkey=" + key;
    }

    /**
     * Returns a String containing the MySQL INSERT or UPDATE statement required to write this bean to the database.
     *
     * @return INSERT or UPDATE statement
     */
    public String getWriteString() {
        String sql = null;
        if (isStored()) {
            // The from and to taxon keys are written to separate columns in this order. Swapping
            // the getters would reverse the stored relationship without any error.
            sql = "UPDATE relationship SET relstatuskey=" + getStatusKey() + ",relfromtaxonkey=" + getFromTaxonKey() + ",reltotaxonkey=" + getToTaxonKey() + ",relservicekey=" + getServiceKey() + ",relrecordkey=" + getRecordKey() + ",relmodifieddate=" + MySQLDataBeanFactory.quote(getModifiedDate()) + " WHERE relkey=" + key;
        } else {
            // Key 0 leaves relkey out of the INSERT.
            if (key == 0) {
                sql = "INSERT INTO relationship (relstatuskey,relfromtaxonkey,reltotaxonkey,relservicekey,relrecordkey,relmodifieddate) VALUES (" + getStatusKey() + "," + getFromTaxonKey() + "," + getToTaxonKey() + "," + getServiceKey() + "," + getRecordKey() + "," + MySQLDataBeanFactory.quote(getModifiedDate()) + ")";
            } else {
                // A nonzero key is inserted as relkey, ahead of the status key.
                sql = "INSERT INTO relationship (relkey,relstatuskey,relfromtaxonkey,reltotaxonkey,relservicekey,relrecordkey,relmodifieddate) VALUES (" + this.getKey() + "," + getStatusKey() + "," + getFromTaxonKey() + "," + getToTaxonKey() + "," + getServiceKey() + "," + getRecordKey() + "," + MySQLDataBeanFactory.quote(getModifiedDate()) + ")";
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
        // Deletes by relkey alone, regardless of isStored().
        return "DELETE FROM relationship WHERE relkey=" + key;
    }
}
