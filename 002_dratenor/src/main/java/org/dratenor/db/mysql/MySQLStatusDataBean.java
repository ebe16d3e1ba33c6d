/*
 * Builds MySQL statement text for the status table, whose rows hold only their own key and a
 * linguistic element key. The constructors forward to StatusDataBean. getWriteString chooses
 * UPDATE when isStored() is true. Otherwise it chooses an INSERT that omits statuskey when key is
 * 0, or one that supplies getKey().
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.StatusDataBean;

/**
 * @see org.dratenor.db.StatusDataBean
 */
public class MySQLStatusDataBean extends StatusDataBean {
    
    public MySQLStatusDataBean() {
    }
    
    public MySQLStatusDataBean(int key) throws DatabaseException {
        super(key);
    }
    
    public MySQLStatusDataBean(int key, ResultSet rs) throws DatabaseException {
        super(key, rs);
    }

    /**
     * Reads both columns of the row whose statuskey equals key.
     */
    @Override
    public String getReadString() {
        StringBuilder sql = new StringBuilder();
        sql.append(
                "SELECT statuskey,statuslingelemkey "
                + "FROM status WHERE statuskey=");
        sql.append(key);
        return sql.toString();
    }

    /**
     * Both columns are numeric keys, so nothing here is quoted. For a linguistic element key of 4,
     * the generated-key branch yields "INSERT INTO status (statuslingelemkey) VALUES (4)".
     */
    @Override
    public String getWriteString() {
        String sql = null;
        if (isStored()) {
            StringBuilder sbSQL = new StringBuilder();
            sbSQL.append("UPDATE status SET statuslingelemkey=");
            sbSQL.append(getLinguisticElementKey());
            sbSQL.append(" WHERE statuskey=");
            sbSQL.append(key);
            sql = sbSQL.toString();
        } else {
            if (key == 0) {
                // default insert - the db generates the key
                StringBuilder sbSQL = new StringBuilder();
                sbSQL.append(
                        "INSERT INTO status (statuslingelemkey"
                        + ") VALUES (");
                sbSQL.append(getLinguisticElementKey());
                sbSQL.append(")");
                sql = sbSQL.toString();
            } else {
                // overloaded insert specifying the key
                StringBuilder sbSQL = new StringBuilder();
                // The explicit-key insert lists statuskey first; for key 2 and element 4 the text
                // is "INSERT INTO status (statuskey,statuslingelemkey) VALUES (2,4)".
                sbSQL.append("INSERT INTO status (statuskey");
                sbSQL.append(",statuslingelemkey)");
                sbSQL.append(" VALUES (");
                sbSQL.append(getKey());
                sbSQL.append(",");
                sbSQL.append(getLinguisticElementKey());
                sbSQL.append(")");
                sql = sbSQL.toString();
            }
        }
        return sql;
    }

    /**
     * Deletes only the status row with this key.
     */
    @Override
    public String getDeleteString() {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM status WHERE statuskey=");
        sql.append(key);
        return sql.toString();
    }
}
