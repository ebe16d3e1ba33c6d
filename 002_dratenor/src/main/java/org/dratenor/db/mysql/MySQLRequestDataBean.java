/*
 * Builds the MySQL SELECT, UPDATE or INSERT, and DELETE statements for one row of the request
 * table, matching rows on requestkey. The values come from the request bean this class extends.
 * All four non-key values, including time and internal, pass through MySQLDataBeanFactory.quote
 * before being joined into the SQL.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.RequestDataBean;

public class MySQLRequestDataBean extends RequestDataBean
{
    public MySQLRequestDataBean()
    {
        super();
    }

    public MySQLRequestDataBean(int key) throws DatabaseException
    {
        super(key);
    }

    public MySQLRequestDataBean(int key,ResultSet rs) throws DatabaseException
    {
        super(key,rs);
    }

    public String getReadString()
    {
        return "SELECT requestkey,requeststring,requestorigin,requesttime,requestinternal FROM request WHERE requestkey=" + key;
    }

    public String getWriteString()
    {
        // isStored() gives an UPDATE by key. Otherwise, key 0 gives an INSERT without requestkey,
        // and any other key gives an INSERT that supplies getKey() as requestkey. For example, an
        // unstored bean with key 9 produces VALUES (9,...).
        String query = null;
        if (isStored()) query = "UPDATE request SET requeststring=" + MySQLDataBeanFactory.quote(getString()) + ",requestorigin=" + MySQLDataBeanFactory.quote(getOrigin())
                + ",requesttime=" + MySQLDataBeanFactory.quote(getTime()) + ",requestinternal=" + MySQLDataBeanFactory.quote(getInternal()) + " WHERE requestkey=" + key;
        else if (key == 0) query = "INSERT INTO request (requeststring,requestorigin,requesttime,requestinternal) VALUES (" + MySQLDataBeanFactory.quote(getString()) + ","
                + MySQLDataBeanFactory.quote(getOrigin()) + "," + MySQLDataBeanFactory.quote(getTime()) + "," + MySQLDataBeanFactory.quote(getInternal()) + ")";
        else query = "INSERT INTO request (requestkey,requeststring,requestorigin,requesttime,requestinternal) VALUES (" + getKey() + "," + MySQLDataBeanFactory.quote(getString())
                + "," + MySQLDataBeanFactory.quote(getOrigin()) + "," + MySQLDataBeanFactory.quote(getTime()) + "," + MySQLDataBeanFactory.quote(getInternal()) + ")";
        return query;
    }

    public String getDeleteString()
    {
        return "DELETE FROM request WHERE requestkey=" + key;
    }
}
