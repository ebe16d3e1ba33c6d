/*
 * Builds the MySQL statements for the geoRecord table from the parent bean's getters: a SELECT by
 * key, an UPDATE or an INSERT chosen by isStored, and a DELETE. The linked bioRecord key is
 * concatenated as an integer. The location text, precision, latitude and longitude go through
 * MySQLDataBeanFactory.quote. Some column names here start with geo rather than georecord, so they
 * must be copied exactly as written.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.GeoRecordDataBean;

public class MySQLGeoRecordDataBean extends GeoRecordDataBean
{
	public MySQLGeoRecordDataBean()
	{
		super();
	}
	
	public MySQLGeoRecordDataBean(int key) throws DatabaseException
	{
		super(key);
	}
	
	public MySQLGeoRecordDataBean(int key, ResultSet r) throws DatabaseException
	{
		super(key, r);
	}
	
	public String getReadString()
	{
		return "SELECT georecordkey,geobiorecordkey,geolocationtext,geoprecision,geolatitude,geolongitude FROM geoRecord WHERE georecordkey=" + key;
	}
	
	public String getWriteString()
	{
		String s = null;
		// A stored record is updated in place, and all five data columns are rewritten.
		if (isStored())
		{
			s = "UPDATE geoRecord SET geobiorecordkey=" + getBioRecordKey() +
			",geolocationtext=" + MySQLDataBeanFactory.quote(getLocationText()) +
			",geoprecision=" + MySQLDataBeanFactory.quote(getPrecision()) +
			",geolatitude=" + MySQLDataBeanFactory.quote(getLatitude()) +
			",geolongitude=" + MySQLDataBeanFactory.quote(getLongitude()) +
			" WHERE georecordkey=" + key;
		}
		else
		{
			// Key 0 leaves georecordkey out, so five columns are inserted. A non-zero key such as
			// 12 puts 12 first among six values.
			if (key == 0)
			{
				s = "INSERT INTO geoRecord (geobiorecordkey,geolocationtext,geoprecision,geolatitude,geolongitude)" +
				" VALUES (" + getBioRecordKey() +
				"," + MySQLDataBeanFactory.quote(getLocationText()) +
				"," + MySQLDataBeanFactory.quote(getPrecision()) +
				"," + MySQLDataBeanFactory.quote(getLatitude()) +
				"," + MySQLDataBeanFactory.quote(getLongitude()) +
				")";
			}
			else
			{
				s = "INSERT INTO geoRecord (georecordkey,geobiorecordkey,geolocationtext,geoprecision,geolatitude,geolongitude)" +
				" VALUES (" + getKey() +
				"," + getBioRecordKey() +
				"," + MySQLDataBeanFactory.quote(getLocationText()) + 
				"," + MySQLDataBeanFactory.quote(getPrecision()) +
				"," + MySQLDataBeanFactory.quote(getLatitude()) +
				"," + MySQLDataBeanFactory.quote(getLongitude()) +
				")";
			}
		}
		return s;
	}

	public String getDeleteString()
	{
		return "DELETE FROM geoRecord WHERE georecordkey=" + key;
	}

}
