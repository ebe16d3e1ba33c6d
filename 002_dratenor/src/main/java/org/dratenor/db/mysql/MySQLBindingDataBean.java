/*
 * Builds the MySQL statements for the binding table from the values held by its parent bean.
 * getReadString selects one row by key, getWriteString returns an UPDATE or an INSERT depending on
 * whether the row is already stored, and getDeleteString removes the row. Integer keys are
 * concatenated directly, while the other values go through MySQLDataBeanFactory.quote.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.BindingDataBean;
import org.dratenor.db.DatabaseException;

public class MySQLBindingDataBean extends BindingDataBean
{
	public MySQLBindingDataBean()
	{
		super();
	}
	
	public MySQLBindingDataBean(int key) throws DatabaseException
	{
		super(key);
	}
	
	public MySQLBindingDataBean(int key, ResultSet r) throws DatabaseException
	{
		super(key, r);
	}
	
	public String getReadString()
	{
		// The select names every column explicitly and matches on bindingkey alone.
		return "SELECT bindingkey,bindinguuid,bindingdescription,bindingservicekey,bindingtmodelkey,bindingurl,bindinglastupdated FROM binding WHERE bindingkey=" + key;
	}
	
	public String getWriteString()
	{
		String s = null;
		// A stored row is updated in place by key, and every column except the key is written.
		if (isStored())
		{
			s = "UPDATE binding SET bindinguuid=" + MySQLDataBeanFactory.quote(getUuid()) +
			",bindingdescription=" + MySQLDataBeanFactory.quote(getDescription()) +
			",bindingservicekey=" + getServiceKey() +
			",bindingtmodelkey=" + getTModelKey() +
			",bindingurl=" + MySQLDataBeanFactory.quote(getUrl()) +
			",bindinglastupdated=" + MySQLDataBeanFactory.quote(getLastUpdated()) +			
			" WHERE bindingkey=" + key;
		}
		else
		{
			// A key of 0 omits bindingkey from the insert. Key 0 yields six columns, while key 42
			// yields seven, with 42 as the first value.
			if (key == 0)
			{
				s = "INSERT INTO binding (bindinguuid,bindingdescription,bindingservicekey,bindingtmodelkey,bindingurl,bindinglastupdated)" +
				" VALUES (" + MySQLDataBeanFactory.quote(getUuid()) + 
				"," + MySQLDataBeanFactory.quote(getDescription()) +
				"," + getServiceKey() +
				"," + getTModelKey() +
				"," + MySQLDataBeanFactory.quote(getUrl()) +
				"," + MySQLDataBeanFactory.quote(getLastUpdated()) +
				")";
			}
			else
			{
				s = "INSERT INTO binding (bindingkey,bindinguuid,bindingdescription,bindingservicekey,bindingtmodelkey,bindingurl,bindinglastupdated)" +
				" VALUES (" + getKey() +
				"," + MySQLDataBeanFactory.quote(getUuid()) + 
				"," + MySQLDataBeanFactory.quote(getDescription()) +
				"," + getServiceKey() +
				"," + getTModelKey() +
				"," + MySQLDataBeanFactory.quote(getUrl()) +
				"," + MySQLDataBeanFactory.quote(getLastUpdated()) +
				")";
			}
		}
		return s;
	}

	public String getDeleteString()
	{
		return "DELETE FROM binding WHERE bindingkey=" + key;
	}

}
