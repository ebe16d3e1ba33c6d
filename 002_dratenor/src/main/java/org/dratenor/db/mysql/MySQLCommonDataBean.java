/*
 * Writes the MySQL statements for the common table from the parent bean's getters. It reads a row
 * by key, updates or inserts according to whether the row is stored, and deletes by key. The gsd,
 * sci and ref keys are concatenated as integers. The other seven values, from name through
 * modified date, go through MySQLDataBeanFactory.quote. The column names and the values are listed
 * in the same order in each statement, so adding a column means editing the SELECT, the UPDATE and
 * both INSERT forms together.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.CommonDataBean;
import org.dratenor.db.DatabaseException;

public class MySQLCommonDataBean extends CommonDataBean
{
	public MySQLCommonDataBean()
	{
		super();
	}
	
	public MySQLCommonDataBean(int key) throws DatabaseException
	{
		super(key);
	}
	
	public MySQLCommonDataBean(int key, ResultSet r) throws DatabaseException
	{
		super(key, r);
	}
	
	public String getReadString()
	{
		return "SELECT commonkey,commongsdkey,commonscikey,commonrefkey,commonname,commonlanguage,commoncountry,commoncomment,commonchecked,commonspeccode,commonmodifieddate FROM common WHERE commonkey=" + key;
	}
	
	public String getWriteString()
	{
		String s = null;
		if (isStored())
		{
			// The update sets all ten data columns and matches the row on commonkey alone.
			s = "UPDATE common SET commongsdkey=" + getGsdKey() +
			",commonscikey=" + getSciKey() +
			",commonrefkey=" + getRefKey() +
			",commonname=" + MySQLDataBeanFactory.quote(getName()) +
			",commonlanguage=" + MySQLDataBeanFactory.quote(getLanguage()) +
			",commoncountry=" + MySQLDataBeanFactory.quote(getCountry()) +
			",commoncomment=" + MySQLDataBeanFactory.quote(getComment()) +
			",commonchecked=" + MySQLDataBeanFactory.quote(getChecked()) +
			",commonspeccode=" + MySQLDataBeanFactory.quote(getSpecCode()) +
			",commonmodifieddate=" + MySQLDataBeanFactory.quote(getModifiedDate()) +			
			" WHERE commonkey=" + key;
		}
		else
		{
			// A key of 0 omits commonkey, so ten columns are inserted. A non-zero key such as 3
			// makes eleven columns, with 3 as the first value.
			if (key == 0)
			{
				s = "INSERT INTO common (commongsdkey,commonscikey,commonrefkey,commonname,commonlanguage,commoncountry,commoncomment,commonchecked,commonspeccode,commonmodifieddate)" +
				" VALUES (" + getGsdKey() +
				"," + getSciKey() +
				"," + getRefKey() +
				"," + MySQLDataBeanFactory.quote(getName()) +
				"," + MySQLDataBeanFactory.quote(getLanguage()) +
				"," + MySQLDataBeanFactory.quote(getCountry()) +
				"," + MySQLDataBeanFactory.quote(getComment()) +
				"," + MySQLDataBeanFactory.quote(getChecked()) +
				"," + MySQLDataBeanFactory.quote(getSpecCode()) +
				"," + MySQLDataBeanFactory.quote(getModifiedDate()) +
				")";
			}
			else
			{
				s = "INSERT INTO common (commonkey,commongsdkey,commonscikey,commonrefkey,commonname,commonlanguage,commoncountry,commoncomment,commonchecked,commonspeccode,commonmodifieddate)" +
				" VALUES (" + getKey() +
				"," + getGsdKey() +
				"," + getSciKey() +
				"," + getRefKey() +
				"," + MySQLDataBeanFactory.quote(getName()) + 
				"," + MySQLDataBeanFactory.quote(getLanguage()) +
				"," + MySQLDataBeanFactory.quote(getCountry()) +
				"," + MySQLDataBeanFactory.quote(getComment()) +
				"," + MySQLDataBeanFactory.quote(getChecked()) +
				"," + MySQLDataBeanFactory.quote(getSpecCode()) +
				"," + MySQLDataBeanFactory.quote(getModifiedDate()) +
				")";
			}
		}
		return s;
	}

	/**
	 * Deletes the single row whose commonkey equals this bean's key.
	 */
	public String getDeleteString()
	{
		return "DELETE FROM common WHERE commonkey=" + key;
	}

}
