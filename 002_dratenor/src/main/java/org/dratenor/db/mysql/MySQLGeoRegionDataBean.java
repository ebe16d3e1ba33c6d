package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.GeoRegionDataBean;

/**
 * MySQL specific implementation of the GeoRegionDataBean.
 *
 */
public class MySQLGeoRegionDataBean extends GeoRegionDataBean {
	/**
	 * Default constructor.
	 */
	public MySQLGeoRegionDataBean() {
		super();
	}

	/**
	 * Creates a GeoRegionDataBean with the specified georegionkey.
	 *
	 * @param georegionkey
	 *            The value of the GeoRegionKey for this object.
	 * @throws DatabaseException
	 *             Database error.
	 */
	public MySQLGeoRegionDataBean(int georegionkey) throws DatabaseException {
		super(georegionkey);
	}

	/**
	 * Creates a GeoRegionDataBean with the specified georegionkey.
	 *
	 * @param georegionkey
	 *            The value of the GeoRegionKey for this object.
	 * @param rs
	 *            The result set generated from a SQL statement.
	 * @throws DatabaseException
	 *             Database error.
	 */
	public MySQLGeoRegionDataBean(int georegionkey, ResultSet rs)
        throws DatabaseException {
		super(georegionkey, rs);
	}

	/**
	 * Returns the one geoRegion row for this bean's key. The key is appended without quoting, so
	 * it goes in as a number.
	 */
	public String getReadString() {
		return "SELECT georegionkey,georegiontypekey,georegionname,georegionlanguagekey,georegionparticipantkey,georegioncountrykey,georegionmodifieddate FROM geoRegion WHERE georegionkey="
			+ key;
	}

	/**
	 * Builds the statement that saves this bean. A stored bean gets an UPDATE of every non-key
	 * column. An unstored bean with key 0 gets an INSERT without the key column, and any other key
	 * is inserted explicitly. Name and modified date pass through MySQLDataBeanFactory.quote,
	 * while the four keys are appended bare.
	 */
	public String getWriteString() {
		String qry = null;
		if (isStored())
			qry = "UPDATE geoRegion SET georegiontypekey=" + getTypeKey()
					+ ",georegionname="
					+ MySQLDataBeanFactory.quote(getName())
					+ ",georegionlanguagekey=" + getLanguageKey()
					+ ",georegionparticipantkey=" + getParticipantKey()
					+ ",georegioncountrykey=" + getCountryKey()
					+ ",georegionmodifieddate="
					+ MySQLDataBeanFactory.quote(getModifiedDate())
					+ " WHERE georegionkey=" + key;
		else
			if (key == 0)
				qry = "INSERT INTO geoRegion (georegiontypekey,georegionname,georegionlanguagekey,georegionparticipantkey,georegioncountrykey,georegionmodifieddate) VALUES ("
						+ getTypeKey()
						+ ","
						+ MySQLDataBeanFactory.quote(getName())
						+ ","
						+ getLanguageKey()
						+ ","
						+ getParticipantKey()
						+ ","
						+ getCountryKey()
						+ ","
						+ MySQLDataBeanFactory.quote(getModifiedDate())
						+ ")";
			else
				qry = "INSERT INTO geoRegion (georegionkey,georegiontypekey,georegionname,georegionlanguagekey,georegionparticipantkey,georegioncountrykey,georegionmodifieddate) VALUES ("
						+ getKey()
						+ ","
						+ getTypeKey()
						+ ","
						+ MySQLDataBeanFactory.quote(getName())
						+ ","
						+ getLanguageKey()
						+ ","
						+ getParticipantKey()
						+ ","
						+ getCountryKey()
						+ ","
						+ MySQLDataBeanFactory.quote(getModifiedDate()) + ")";
		// Every branch assigns qry, so the result is never null.
		return qry;
	}

	/**
	 * Removes only the row whose georegionkey equals this bean's key.
	 */
	public String getDeleteString() {
		return "DELETE FROM geoRegion WHERE georegionkey=" + key;
	}
}
