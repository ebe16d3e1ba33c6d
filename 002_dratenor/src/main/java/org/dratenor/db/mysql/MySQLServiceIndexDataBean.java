/*
 * Produces the MySQL statement text for one row of the serviceIndex table, keyed by servindexkey
 * and the superclass key field. The constructors forward to ServiceIndexDataBean. getWriteString
 * chooses UPDATE when isStored() is true. Otherwise it chooses an INSERT that lets the database
 * assign the key when key is 0, or an INSERT that supplies it. Text values are wrapped by
 * MySQLDataBeanFactory.quote, and the tModel key is appended unquoted.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.ServiceIndexDataBean;

/**
 * @see org.dratenor.db.ServiceIndexDataBean
 */
public class MySQLServiceIndexDataBean extends ServiceIndexDataBean {
    
    public MySQLServiceIndexDataBean() {
    }
    
    public MySQLServiceIndexDataBean(int key) throws DatabaseException {
        super(key);
    }
    
    public MySQLServiceIndexDataBean(int key, ResultSet rs) throws DatabaseException {
        super(key, rs);
    }

    /**
     * Reads all six columns of the row whose servindexkey equals key; for key 3 the text ends with
     * "WHERE servindexkey=3".
     */
    @Override
    public String getReadString() {
        StringBuilder sql = new StringBuilder();
        sql.append(
                "SELECT servindexkey,servindexcode,servindexname"
                + ",servindexdescription,servindexurl,servindextmodelkey "
                + "FROM serviceIndex WHERE servindexkey=");
        sql.append(key);
        return sql.toString();
    }

    /**
     * Chooses among UPDATE, INSERT with generated key and INSERT with explicit key, in that order
     * of checks.
     */
    @Override
    public String getWriteString() {
        String sql = null;
        if (isStored()) {
            StringBuilder sbSQL = new StringBuilder();
            // Updates the five non-key columns. Code, name, description and url are quoted, while
            // servindextmodelkey is appended bare as a number.
            sbSQL.append("UPDATE serviceIndex SET servindexcode=");
            sbSQL.append(MySQLDataBeanFactory.quote(getCode()));
            sbSQL.append(",servindexname=");
            sbSQL.append(MySQLDataBeanFactory.quote(getName()));
            sbSQL.append(",servindexdescription=");
            sbSQL.append(MySQLDataBeanFactory.quote(getDescription()));
            sbSQL.append(",servindexurl=");
            sbSQL.append(MySQLDataBeanFactory.quote(getUrl()));
            sbSQL.append(",servindextmodelkey=");
            sbSQL.append(getTModelKey());
            sbSQL.append(" WHERE servindexkey=");
            sbSQL.append(key);
            sql = sbSQL.toString();
        } else {
            // When key is 0, servindexkey is left out of the column list so the database fills it
            // in.
            if (key == 0) {
                // default insert - the db generates the key
                StringBuilder sbSQL = new StringBuilder();
                sbSQL.append(
                        "INSERT INTO serviceIndex (servindexcode"
                        + ",servindexname,servindexdescription,servindexurl"
                        + ",servindextmodelkey) VALUES (");
                sbSQL.append(MySQLDataBeanFactory.quote(getCode()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getName()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getDescription()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getUrl()));
                sbSQL.append(",");
                sbSQL.append(getTModelKey());
                sbSQL.append(")");
                sql = sbSQL.toString();
            } else {
                // overloaded insert specifying the key
                StringBuilder sbSQL = new StringBuilder();
                // The explicit-key form adds servindexkey as the first column and getKey() as the
                // first value, keeping both lists aligned.
                sbSQL.append("INSERT INTO serviceIndex (servindexkey");
                sbSQL.append(",servindexcode,servindexname");
                sbSQL.append(",servindexdescription,servindexurl,servindextmodelkey)");
                sbSQL.append(" VALUES (");
                sbSQL.append(getKey());
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getCode()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getName()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getDescription()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getUrl()));
                sbSQL.append(",");
                sbSQL.append(getTModelKey());
                sbSQL.append(")");
                sql = sbSQL.toString();
            }
        }
        return sql;
    }

    /**
     * Builds a single-row delete, for example "DELETE FROM serviceIndex WHERE servindexkey=3" for
     * key 3.
     */
    @Override
    public String getDeleteString() {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM serviceIndex WHERE servindexkey=");
        sql.append(key);
        return sql.toString();
    }
}
