package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.GeoRegionTypeDataBean;

/**
 * MySQL specific implementation of the GeoRegionTypeDataBean.
 *
 */
public class MySQLGeoRegionTypeDataBean extends GeoRegionTypeDataBean {
	/**
	 * Default constructor.
	 */
	public MySQLGeoRegionTypeDataBean() {
		super();
	}

	/**
	 * Creates a GeoRegionTypeDataBean with the specified geotypekey.
	 *
	 * @param geotypekey
	 *            The value of the GeoTypeKey for this object.
	 * @throws DatabaseException
	 *             Database error.
	 */
	public MySQLGeoRegionTypeDataBean(int geotypekey)
        throws DatabaseException {
		super(geotypekey);
	}

	/**
	 * Creates a GeoRegionTypeDataBean with the specified geotypekey.
	 *
	 * @param geotypekey
	 *            The value of the GeoTypeKey for this object.
	 * @param rs
	 *            The result set generated from a SQL statement.
	 * @throws DatabaseException
	 *             Database error.
	 */
	public MySQLGeoRegionTypeDataBean(int geotypekey, ResultSet rs)
        throws DatabaseException {
		super(geotypekey, rs);
	}

	public String getReadString() {
		return "SELECT geotypekey,geotypelingelemkey FROM geoRegionType WHERE geotypekey="
			+ key;
	}

	/**
	 * Example: stored, key 5, linguistic element key 7 gives "UPDATE geoRegionType SET
	 * geotypelingelemkey=7 WHERE geotypekey=5". Unstored with key 0 gives "INSERT INTO
	 * geoRegionType (geotypelingelemkey) VALUES (7)", leaving the key column out. Unstored with
	 * key 5 lists both columns.
	 */
	public String getWriteString() {
		String qry = null;
		if (isStored())
			qry = "UPDATE geoRegionType SET geotypelingelemkey="
					+ getLinguisticElementKey()
					 + " WHERE geotypekey=" + key;
		else if (key == 0)
			qry = "INSERT INTO geoRegionType (geotypelingelemkey) VALUES ("
						+ getLinguisticElementKey()
						+ ")";
		else
			qry = "INSERT INTO geoRegionType (geotypekey,geotypelingelemkey) VALUES ("
						+ getKey()
						+ ","
						+ getLinguisticElementKey() + ")";

		return qry;
	}

	/**
	 * Deletes only the row with this bean's geotypekey.
	 */
	public String getDeleteString() {
		return "DELETE FROM geoRegionType WHERE geotypekey=" + key;
	}
}
