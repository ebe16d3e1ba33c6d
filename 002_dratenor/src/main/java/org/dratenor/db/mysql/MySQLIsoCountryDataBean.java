package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.IsoCountryDataBean;

/**
 * MySQL specific implementation of the IsoCountryDataBean.
 *
 */
public class MySQLIsoCountryDataBean extends IsoCountryDataBean {
	/**
	 * Default constructor.
	 */
	public MySQLIsoCountryDataBean() {
		super();
	}

	/**
	 * Creates a IsoCountryDataBean with the specified isocountrykey.
	 *
	 * @param isocountrykey
	 *            The value of the IsoCountryKey for this object.
	 * @throws DatabaseException
	 *             Database error.
	 */
	public MySQLIsoCountryDataBean(int isocountrykey)
        throws DatabaseException {
		super(isocountrykey);
	}

	/**
	 * Creates a IsoCountryDataBean with the specified isocountrykey.
	 *
	 * @param isocountrykey
	 *            The value of the IsoCountryKey for this object.
	 * @param rs
	 *            The result set generated from a SQL statement.
	 * @throws DatabaseException
	 *             Database error.
	 */
	public MySQLIsoCountryDataBean(int isocountrykey, ResultSet rs)
        throws DatabaseException {
		super(isocountrykey, rs);
	}

	public String getReadString() {
		return "SELECT isocountrykey,isocountrycode,isocountrylingelemkey FROM isoCountry WHERE isocountrykey="
			+ key;
	}

	/**
	 * The code passes through MySQLDataBeanFactory.quote, while the linguistic element key is
	 * appended bare. isStored wins over the key: a stored bean gets the UPDATE even with key 0.
	 * Unstored with key 0 leaves isocountrykey out of the INSERT; otherwise it is written first.
	 */
	public String getWriteString() {
		String qry = null;
		if (isStored())
			qry = "UPDATE isoCountry SET isocountrycode="
					+ MySQLDataBeanFactory.quote(getCode())
					+ ",isocountrylingelemkey="
					+ getLinguisticElementKey()
					 + " WHERE isocountrykey=" + key;
		else
			if (key == 0)
				qry = "INSERT INTO isoCountry (isocountrycode,isocountrylingelemkey) VALUES ("
						+ MySQLDataBeanFactory.quote(getCode())
						+ ","
						+ getLinguisticElementKey()
						+ ")";
			else
				qry = "INSERT INTO isoCountry (isocountrykey,isocountrycode,isocountrylingelemkey) VALUES ("
						+ getKey()
						+ ","
						+ MySQLDataBeanFactory.quote(getCode())
						+ ","
						+ getLinguisticElementKey()
						+ ")";
		// Every branch assigns qry, so the result is never null.
		return qry;
	}

	/**
	 * Removes only the row with this isocountrykey.
	 */
	public String getDeleteString() {
		return "DELETE FROM isoCountry WHERE isocountrykey=" + key;
	}
}
