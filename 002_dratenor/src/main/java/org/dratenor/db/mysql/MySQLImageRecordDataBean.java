package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.ImageRecordDataBean;

/**
 * MySQL specific implementation of the ImageRecordDataBean.
 *
 */
public class MySQLImageRecordDataBean extends ImageRecordDataBean {
	/**
	 * Default constructor.
	 */
	public MySQLImageRecordDataBean() {
		super();
	}

	/**
	 * Creates a ImageRecordDataBean with the specified imagerecordkey.
	 *
	 * @param imagerecordkey
	 *            The value of the ImageRecordKey for this object.
	 * @throws DatabaseException
	 *             Database error.
	 */
	public MySQLImageRecordDataBean(int imagerecordkey)
        throws DatabaseException {
		super(imagerecordkey);
	}

	/**
	 * Creates a ImageRecordDataBean with the specified imagerecordkey.
	 *
	 * @param imagerecordkey
	 *            The value of the ImageRecordKey for this object.
	 * @param rs
	 *            The result set generated from a SQL statement.
	 * @throws DatabaseException
	 *             Database error.
	 */
	public MySQLImageRecordDataBean(int imagerecordkey, ResultSet rs)
        throws DatabaseException {
		super(imagerecordkey, rs);
	}

	/**
	 * Reads one row by key. The key is appended unquoted.
	 */
	public String getReadString() {
		return "SELECT imagerecordkey,imagerecordbiorecordkey,imagerecordurl,imagerecordcomment FROM imageRecord WHERE imagerecordkey="
			+ key;
	}

	/**
	 * imagerecordbiorecordkey is appended bare, while url and comment pass through
	 * MySQLDataBeanFactory.quote. A stored bean always gets the UPDATE, even with key 0. An
	 * unstored bean with key 0 leaves imagerecordkey out of the INSERT, and any other key is
	 * written into it.
	 */
	public String getWriteString() {
		String qry = null;
		if (isStored())
			qry = "UPDATE imageRecord SET imagerecordbiorecordkey="
					+ getBioRecordKey()
					+ ",imagerecordurl="
					+ MySQLDataBeanFactory.quote(getUrl())
					+ ",imagerecordcomment="
					+ MySQLDataBeanFactory.quote(getComment())
					 + " WHERE imagerecordkey=" + key;
		else
			if (key == 0)
				qry = "INSERT INTO imageRecord (imagerecordbiorecordkey,imagerecordurl,imagerecordcomment) VALUES ("
						+ getBioRecordKey()
						+ ","
						+ MySQLDataBeanFactory.quote(getUrl())
						+ ","
						+ MySQLDataBeanFactory.quote(getComment())
						+ ")";
			else
				qry = "INSERT INTO imageRecord (imagerecordkey,imagerecordbiorecordkey,imagerecordurl,imagerecordcomment) VALUES ("
						+ getKey()
						+ ","
						+ getBioRecordKey()
						+ ","
						+ MySQLDataBeanFactory.quote(getUrl())
						+ ","
						+ MySQLDataBeanFactory.quote(getComment())
						+ ")";
		// Each branch assigns qry, so the result is never null.
		return qry;
	}

	/**
	 * Deletes just the row with this imagerecordkey.
	 */
	public String getDeleteString() {
		return "DELETE FROM imageRecord WHERE imagerecordkey=" + key;
	}
}
