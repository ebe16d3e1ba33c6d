/*
 * Builds the MySQL statements for the gbifUser table: a SELECT by key, an UPDATE or an INSERT
 * chosen by isStored, and a DELETE. All four data values, namely email, name, email-valid flag and
 * check string, go through MySQLDataBeanFactory.quote. Only the key is written as a bare integer.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.GbifUserDataBean;

public class MySQLGbifUserDataBean extends GbifUserDataBean
{
	public MySQLGbifUserDataBean()
	{
		super();
	}
	
	public MySQLGbifUserDataBean(int key) throws DatabaseException
	{
		super(key);
	}
	
	public MySQLGbifUserDataBean(int key, ResultSet r) throws DatabaseException
	{
		super(key, r);
	}
	
	public String getReadString()
	{
		return "SELECT gbifuserkey,gbifuseremail,gbifusername,gbifuseremailvalid,gbifusercheckstring FROM gbifUser WHERE gbifuserkey=" + key;
	}
	
	public String getWriteString()
	{
		String s = null;
		// A stored bean is updated in place by gbifuserkey, and all other beans are inserted.
		if (isStored())
		{
			s = "UPDATE gbifUser SET gbifuseremail=" + MySQLDataBeanFactory.quote(getEmail()) +
			",gbifusername=" + MySQLDataBeanFactory.quote(getName()) +
			",gbifuseremailvalid=" + MySQLDataBeanFactory.quote(getEmailValid()) +
			",gbifusercheckstring=" + MySQLDataBeanFactory.quote(getCheckString()) +			
			" WHERE gbifuserkey=" + key;
		}
		else
		{
			// Key 0 leaves gbifuserkey out, so four columns are inserted. A key such as 21 adds it
			// as the first of five values.
			if (key == 0)
			{
				s = "INSERT INTO gbifUser (gbifuseremail,gbifusername,gbifuseremailvalid,gbifusercheckstring)" +
				" VALUES (" + MySQLDataBeanFactory.quote(getEmail()) + 
				"," + MySQLDataBeanFactory.quote(getName()) +
				"," + MySQLDataBeanFactory.quote(getEmailValid()) +
				"," + MySQLDataBeanFactory.quote(getCheckString()) +
				")";
			}
			else
			{
				s = "INSERT INTO gbifUser (gbifuserkey,gbifuseremail,gbifusername,gbifuseremailvalid,gbifusercheckstring)" +
				" VALUES (" + getKey() +
				"," + MySQLDataBeanFactory.quote(getEmail()) + 
				"," + MySQLDataBeanFactory.quote(getName()) +
				"," + MySQLDataBeanFactory.quote(getEmailValid()) +
				"," + MySQLDataBeanFactory.quote(getCheckString()) +
				")";
			}
		}
		return s;
	}

	public String getDeleteString()
	{
		// Matches on gbifuserkey only, so at most the one row with this key is removed.
		return "DELETE FROM gbifUser WHERE gbifuserkey=" + key;
	}

}
