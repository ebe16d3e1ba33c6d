/*
 * Builds the MySQL statements for one row of the two-column serviceClass table, which is keyed on
 * serviceclasskey and holds the linguistic element key taken from the service class bean it
 * extends.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.ServiceClassDataBean;

public class MySQLServiceClassDataBean extends ServiceClassDataBean
{
    public MySQLServiceClassDataBean()
    {
        super();
    }

    public MySQLServiceClassDataBean(int key) throws DatabaseException
    {
        super(key);
    }

    public MySQLServiceClassDataBean(int key,ResultSet rs) throws DatabaseException
    {
        super(key,rs);
    }

    public String getReadString()
    {
        return "SELECT serviceclasskey,serviceclasslingelemkey FROM serviceClass WHERE serviceclasskey=" + key;
    }

    public String getWriteString()
    {
        // With key 5, a stored bean gives UPDATE serviceClass SET serviceclasslingelemkey=...
        // WHERE serviceclasskey=5, and an unstored bean gives an INSERT with 5 as serviceclasskey.
        // An unstored bean with key 0 inserts only the linguistic element key.
        String query = null;
        if (isStored()) query = "UPDATE serviceClass SET serviceclasslingelemkey=" + getLinguisticElementKey() + " WHERE serviceclasskey=" + key;
        else if (key == 0) query = "INSERT INTO serviceClass (serviceclasslingelemkey) VALUES (" + getLinguisticElementKey() + ")";
        else query = "INSERT INTO serviceClass (serviceclasskey,serviceclasslingelemkey) VALUES (" + getKey() + "," + getLinguisticElementKey() + ")";
        return query;
    }

    public String getDeleteString()
    {
        return "DELETE FROM serviceClass WHERE serviceclasskey=" + key;
    }
}
