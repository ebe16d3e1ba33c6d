/*
 * Builds MySQL statement text for one row of the serviceMapping table, which pairs a service key
 * with a code key under its own servmapkey. The constructors forward to ServiceMappingDataBean.
 * getWriteString emits UPDATE when isStored() is true, an INSERT without the key when key is 0,
 * and an INSERT with getKey() otherwise. Every value here is a key appended without quoting.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.ServiceMappingDataBean;

/**
 * @see org.dratenor.db.ServiceMappingDataBean
 */
public class MySQLServiceMappingDataBean extends ServiceMappingDataBean {
    
    public MySQLServiceMappingDataBean() {
    }
    
    public MySQLServiceMappingDataBean(int key) throws DatabaseException {
        super(key);
    }
    
    public MySQLServiceMappingDataBean(int key, ResultSet rs) throws DatabaseException {
        super(key, rs);
    }

    /**
     * Selects the mapping's three columns for the row whose servmapkey equals key.
     */
    @Override
    public String getReadString() {
        StringBuilder sql = new StringBuilder();
        sql.append(
                "SELECT servmapkey,servmapservicekey,servmapcodekey "
                + "FROM serviceMapping WHERE servmapkey=");
        sql.append(key);
        return sql.toString();
    }

    /**
     * No call to quote appears here, because the two written columns, servmapservicekey and
     * servmapcodekey, are both appended as bare numbers.
     */
    @Override
    public String getWriteString() {
        String sql = null;
        if (isStored()) {
            StringBuilder sbSQL = new StringBuilder();
            sbSQL.append("UPDATE serviceMapping SET servmapservicekey=");
            sbSQL.append(getServiceKey());
            sbSQL.append(",servmapcodekey=");
            sbSQL.append(getCodeKey());
            sbSQL.append(" WHERE servmapkey=");
            sbSQL.append(key);
            sql = sbSQL.toString();
        } else {
            // A key of 0 leaves servmapkey out, so the database assigns it; for service 5 and code
            // 9 the text is "INSERT INTO serviceMapping (servmapservicekey,servmapcodekey) VALUES
            // (5,9)".
            if (key == 0) {
                // default insert - the db generates the key
                StringBuilder sbSQL = new StringBuilder();
                sbSQL.append(
                        "INSERT INTO serviceMapping (servmapservicekey"
                        + ",servmapcodekey) VALUES (");
                sbSQL.append(getServiceKey());
                sbSQL.append(",");
                sbSQL.append(getCodeKey());
                sbSQL.append(")");
                sql = sbSQL.toString();
            } else {
                // overloaded insert specifying the key
                StringBuilder sbSQL = new StringBuilder();
                sbSQL.append("INSERT INTO serviceMapping (servmapkey");
                sbSQL.append(",servmapservicekey,servmapcodekey)");
                sbSQL.append(" VALUES (");
                sbSQL.append(getKey());
                sbSQL.append(",");
                sbSQL.append(getServiceKey());
                sbSQL.append(",");
                sbSQL.append(getCodeKey());
                sbSQL.append(")");
                sql = sbSQL.toString();
            }
        }
        return sql;
    }

    /**
     * Removes only the mapping row with this key; the service and code rows it refers to are not
     * touched by this statement.
     */
    @Override
    public String getDeleteString() {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM serviceMapping WHERE servmapkey=");
        sql.append(key);
        return sql.toString();
    }
}
