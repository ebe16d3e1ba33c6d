/*
 * Turns the fields of a bioRecord bean into MySQL text for the bioRecord table: a SELECT by key,
 * an UPDATE or INSERT chosen by whether the row is already stored, and a DELETE. Only the id, url
 * and modified date pass through MySQLDataBeanFactory.quote. The service, resource, collection,
 * taxon, specialist and raw-name keys are written as bare integers. The column list and the value
 * list have to stay in the same order, because values are matched to columns by position.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.BioRecordDataBean;
import org.dratenor.db.DatabaseException;

public class MySQLBioRecordDataBean extends BioRecordDataBean
{
	public MySQLBioRecordDataBean()
	{
		super();
	}
	
	public MySQLBioRecordDataBean(int key) throws DatabaseException
	{
		super(key);
	}
	
	public MySQLBioRecordDataBean(int key, ResultSet r) throws DatabaseException
	{
		super(key, r);
	}
	
	public String getReadString()
	{
		return "SELECT biorecordkey,biorecordservicekey,biorecordresourcekey,biorecordcollectionkey,biorecordid,biorecordtaxonkey,biorecordurl,biorecordspecialistkey,biorecordrawnamekey,biorecordmodifieddate FROM bioRecord WHERE biorecordkey=" + key;
	}
	
	public String getWriteString()
	{
		String s = null;
		if (isStored())
		{
			// An update rewrites all nine data columns and matches the row on biorecordkey.
			s = "UPDATE bioRecord SET biorecordservicekey=" + getServiceKey() +
			",biorecordresourcekey=" + getResourceKey() +
			",biorecordcollectionkey=" + getCollectionKey() +
			",biorecordid=" + MySQLDataBeanFactory.quote(getId()) +
			",biorecordtaxonkey=" + getTaxonKey() +
			",biorecordurl=" + MySQLDataBeanFactory.quote(getUrl()) +
			",biorecordspecialistkey=" + getSpecialistKey() +
			",biorecordrawnamekey=" + getRawNameKey() +
			",biorecordmodifieddate=" + MySQLDataBeanFactory.quote(getModifiedDate()) +
			" WHERE biorecordkey=" + key;
		}
		else
		{
			// A key of 0 leaves biorecordkey out of the insert, giving nine columns. A key such as
			// 15 adds it as the first of ten values.
			if (key == 0)
			{
				s = "INSERT INTO bioRecord (biorecordservicekey,biorecordresourcekey,biorecordcollectionkey,biorecordid,biorecordtaxonkey,biorecordurl,biorecordspecialistkey,biorecordrawnamekey,biorecordmodifieddate)" +
				" VALUES (" + getServiceKey() + 
				"," + getResourceKey() +
				"," + getCollectionKey() +
				"," + MySQLDataBeanFactory.quote(getId()) +
				"," + getTaxonKey() +
				"," + MySQLDataBeanFactory.quote(getUrl()) +
				"," + getSpecialistKey() +
				"," + getRawNameKey() +
				"," + MySQLDataBeanFactory.quote(getModifiedDate()) +
				")";
			}
			else
			{
				s = "INSERT INTO bioRecord (biorecordkey,biorecordservicekey,biorecordresourcekey,biorecordcollectionkey,biorecordid,biorecordtaxonkey,biorecordurl,biorecordspecialistkey,biorecordrawnamekey,biorecordmodifieddate)" +
				" VALUES (" + getKey() +
				"," + getServiceKey() + 
				"," + getResourceKey() +
				"," + getCollectionKey() +
				"," + MySQLDataBeanFactory.quote(getId()) +
				"," + getTaxonKey() +
				"," + MySQLDataBeanFactory.quote(getUrl()) +
				"," + getSpecialistKey() +
				"," + getRawNameKey() +
				"," + MySQLDataBeanFactory.quote(getModifiedDate()) +
				")";
			}
		}
		return s;
	}

	public String getDeleteString()
	{
		// Deletes exactly the row whose biorecordkey equals this bean's key.
		return "DELETE FROM bioRecord WHERE biorecordkey=" + key;
	}

}
