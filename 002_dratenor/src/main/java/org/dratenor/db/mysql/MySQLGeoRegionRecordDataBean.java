package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.GeoRegionRecordDataBean;

/**
 * MySQL specific implementation of the GeoRegionRecordDataBean.
 *
 */
public class MySQLGeoRegionRecordDataBean extends GeoRegionRecordDataBean {
	/**
	 * Default constructor.
	 */
	public MySQLGeoRegionRecordDataBean() {
		super();
	}

	/**
	 * Creates a GeoRegionRecordDataBean with the specified georegionrecordkey.
	 *
	 * @param georegionrecordkey
	 *            The value of the GeoRegionRecordKey for this object.
	 * @throws DatabaseException
	 *             Database error.
	 */
	public MySQLGeoRegionRecordDataBean(int georegionrecordkey)
        throws DatabaseException {
		super(georegionrecordkey);
	}

	/**
	 * Creates a GeoRegionRecordDataBean with the specified georegionrecordkey.
	 *
	 * @param georegionrecordkey
	 *            The value of the GeoRegionRecordKey for this object.
	 * @param rs
	 *            The result set generated from a SQL statement.
	 * @throws DatabaseException
	 *             Database error.
	 */
	public MySQLGeoRegionRecordDataBean(int georegionrecordkey, ResultSet rs)
        throws DatabaseException {
		super(georegionrecordkey, rs);
	}

	/**
	 * Reads the single row for this bean's key. The key is appended unquoted.
	 */
	public String getReadString() {
		return "SELECT georegionrecordkey,georegionrecordregionkey,georegionrecordbiorecordkey,georegionrecordcountrykey FROM geoRegionRecord WHERE georegionrecordkey="
			+ key;
	}

	/**
	 * All three non-key columns are numeric keys, so none of them goes through
	 * MySQLDataBeanFactory.quote. isStored is checked before the key, so a stored bean always gets
	 * an UPDATE, even with key 0.
	 */
	public String getWriteString() {
		String qry = null;
		// An unstored bean with key 0 leaves the key column out of the INSERT. Any other key is
		// written into it.
		if (isStored())
			qry = "UPDATE geoRegionRecord SET georegionrecordregionkey="
					+ getRegionKey()
					+ ",georegionrecordbiorecordkey="
					+ getBioRecordKey()
					+ ",georegionrecordcountrykey="
					+ getCountryKey()
					 + " WHERE georegionrecordkey=" + key;
		else if (key == 0)
			qry = "INSERT INTO geoRegionRecord (georegionrecordregionkey,georegionrecordbiorecordkey,georegionrecordcountrykey) VALUES ("
						+ getRegionKey() + "," + getBioRecordKey() + ","
						+ getCountryKey()
						+ ")";
		else
			qry = "INSERT INTO geoRegionRecord (georegionrecordkey,georegionrecordregionkey,georegionrecordbiorecordkey,georegionrecordcountrykey) VALUES ("
						+ getKey()
						+ ","
						+ getRegionKey()
						+ ","
						+ getBioRecordKey()
						+ "," + getCountryKey() + ")";
		// qry is set on every branch, so it is never null here.
		return qry;
	}

	public String getDeleteString() {
		return "DELETE FROM geoRegionRecord WHERE georegionrecordkey=" + key;
	}
}
