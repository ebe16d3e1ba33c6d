/*
 * Builds the MySQL statements that read, write and delete one serviceCode row for the service code
 * bean it extends, pairing an index key appended unquoted with a code passed through
 * MySQLDataBeanFactory.quote.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.ServiceCodeDataBean;

public class MySQLServiceCodeDataBean extends ServiceCodeDataBean
{
    public MySQLServiceCodeDataBean()
    {
        super();
    }

    public MySQLServiceCodeDataBean(int key) throws DatabaseException
    {
        super(key);
    }

    public MySQLServiceCodeDataBean(int key,ResultSet rs) throws DatabaseException
    {
        super(key,rs);
    }

    public String getReadString()
    {
        return "SELECT servcodekey,servcodeindexkey,servcodecode FROM serviceCode WHERE servcodekey=" + key;
    }

    public String getWriteString()
    {
        // isStored() takes priority over the key, so a stored bean always gets the UPDATE by
        // servcodekey. Only an unstored bean is inserted: without servcodekey when key is 0, and
        // with getKey() as servcodekey otherwise, for example VALUES (3,...) for key 3.
        String query = null;
        if (isStored()) query = "UPDATE serviceCode SET servcodeindexkey=" + getIndexKey() + ",servcodecode=" + MySQLDataBeanFactory.quote(getCode()) + " WHERE servcodekey=" + key;
        else if (key == 0) query = "INSERT INTO serviceCode (servcodeindexkey,servcodecode) VALUES (" + getIndexKey() + "," + MySQLDataBeanFactory.quote(getCode()) + ")";
        else query = "INSERT INTO serviceCode (servcodekey,servcodeindexkey,servcodecode) VALUES (" + getKey() + "," + getIndexKey() + "," + MySQLDataBeanFactory.quote(getCode()) + ")";
        return query;
    }

    public String getDeleteString()
    {
        return "DELETE FROM serviceCode WHERE servcodekey=" + key;
    }
}
