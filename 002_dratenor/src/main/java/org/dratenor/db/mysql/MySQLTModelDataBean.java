/*
 * Assembles MySQL statement text for one row of the tModel table, located by tmodelkey through the
 * superclass key field. The constructors forward to TModelDataBean. getWriteString emits UPDATE
 * when isStored() is true. Otherwise it emits an INSERT without tmodelkey when key is 0, which
 * lets the database generate it, or an INSERT that supplies getKey(). All eleven non-key values
 * pass through MySQLDataBeanFactory.quote; only the key is written bare.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.TModelDataBean;

/**
 * @see org.dratenor.db.TModelDataBean
 */
public class MySQLTModelDataBean extends TModelDataBean {
    
    public MySQLTModelDataBean() {
    }
    
    public MySQLTModelDataBean(int key) throws DatabaseException {
        super(key);
    }
    
    /**
     * Nothing is read from rs in this class; the superclass receives it together with the key.
     */
    public MySQLTModelDataBean(int key, ResultSet rs) throws DatabaseException {
        super(key, rs);
    }

    /**
     * Selects twelve columns: the key, uuid, name, description, wsdl, the three data model fields,
     * the three protocol fields and the last-updated value, for the row whose tmodelkey equals
     * key.
     */
    @Override
    public String getReadString() {
        StringBuilder sql = new StringBuilder();
        sql.append(
                "SELECT tmodelkey,tmodeluuid,tmodelname,tmodeldescription"
                + ",tmodelwsdl,tmodeldatamodelname,tmodeldatamodelversion"
                + ",tmodeldatamodelschema,tmodelprotocolname,tmodelprotocolversion"
                + ",tmodelprotocolschema,tmodellastupdated "
                + "FROM tModel WHERE tmodelkey=");
        sql.append(key);
        return sql.toString();
    }

    /**
     * Follows the same three-way choice as the other MySQL beans. The stored flag is checked
     * first, so a stored bean updates even when its key is 0.
     */
    @Override
    public String getWriteString() {
        String sql = null;
        if (isStored()) {
            StringBuilder sbSQL = new StringBuilder();
            // Every value in the SET list is quoted, unlike tables that mix numeric foreign keys
            // with text.
            sbSQL.append("UPDATE tModel SET tmodeluuid=");
            sbSQL.append(MySQLDataBeanFactory.quote(getUuid()));
            sbSQL.append(",tmodelname=");
            sbSQL.append(MySQLDataBeanFactory.quote(getName()));
            sbSQL.append(",tmodeldescription=");
            sbSQL.append(MySQLDataBeanFactory.quote(getDescription()));
            sbSQL.append(",tmodelwsdl=");
            sbSQL.append(MySQLDataBeanFactory.quote(getWsdl()));
            sbSQL.append(",tmodeldatamodelname=");
            sbSQL.append(MySQLDataBeanFactory.quote(getDataModelName()));
            sbSQL.append(",tmodeldatamodelversion=");
            sbSQL.append(MySQLDataBeanFactory.quote(getDataModelVersion()));
            sbSQL.append(",tmodeldatamodelschema=");
            sbSQL.append(MySQLDataBeanFactory.quote(getDataModelSchema()));
            sbSQL.append(",tmodelprotocolname=");
            sbSQL.append(MySQLDataBeanFactory.quote(getProtocolName()));
            sbSQL.append(",tmodelprotocolversion=");
            sbSQL.append(MySQLDataBeanFactory.quote(getProtocolVersion()));
            sbSQL.append(",tmodelprotocolschema=");
            sbSQL.append(MySQLDataBeanFactory.quote(getProtocolSchema()));
            sbSQL.append(",tmodellastupdated=");
            sbSQL.append(MySQLDataBeanFactory.quote(getLastUpdated()));
            // The WHERE clause confines the update to one row; leaving it out would rewrite every
            // tModel row.
            sbSQL.append(" WHERE tmodelkey=");
            sbSQL.append(key);
            sql = sbSQL.toString();
        } else {
            // With key 0 the column list omits tmodelkey, and the database assigns it on insert.
            if (key == 0) {
                // default insert - the db generates the key
                StringBuilder sbSQL = new StringBuilder();
                sbSQL.append(
                        "INSERT INTO tModel (tmodeluuid,tmodelname"
                        + ",tmodeldescription,tmodelwsdl,tmodeldatamodelname"
                        + ",tmodeldatamodelversion,tmodeldatamodelschema"
                        + ",tmodelprotocolname,tmodelprotocolversion"
                        + ",tmodelprotocolschema,tmodellastupdated"
                        + ") VALUES (");
                // Values are appended in the same order as the eleven columns named above; both
                // lists have to change together.
                sbSQL.append(MySQLDataBeanFactory.quote(getUuid()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getName()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getDescription()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getWsdl()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getDataModelName()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getDataModelVersion()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getDataModelSchema()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getProtocolName()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getProtocolVersion()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getProtocolSchema()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getLastUpdated()));
                sbSQL.append(")");
                sql = sbSQL.toString();
            } else {
                // overloaded insert specifying the key
                StringBuilder sbSQL = new StringBuilder();
                // Puts tmodelkey in front of the same eleven columns, and getKey() is written
                // unquoted as the first value.
                sbSQL.append("INSERT INTO tModel (tmodelkey");
                sbSQL.append(",tmodeluuid,tmodelname");
                sbSQL.append(",tmodeldescription,tmodelwsdl");
                sbSQL.append(",tmodeldatamodelname,tmodeldatamodelversion");
                sbSQL.append(",tmodeldatamodelschema,tmodelprotocolname");
                sbSQL.append(",tmodelprotocolversion,tmodelprotocolschema");
                sbSQL.append(",tmodellastupdated)");
                sbSQL.append(" VALUES (");
                sbSQL.append(getKey());
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getUuid()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getName()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getDescription()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getWsdl()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getDataModelName()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getDataModelVersion()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getDataModelSchema()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getProtocolName()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getProtocolVersion()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getProtocolSchema()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getLastUpdated()));
                sbSQL.append(")");
                sql = sbSQL.toString();
            }
        }
        return sql;
    }

    /**
     * Deletes the one row whose tmodelkey matches, for example "DELETE FROM tModel WHERE
     * tmodelkey=8" for key 8.
     */
    @Override
    public String getDeleteString() {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM tModel WHERE tmodelkey=");
        sql.append(key);
        return sql.toString();
    }
}
