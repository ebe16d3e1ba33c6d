package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.IndexerStatusDataBean;

/**
 * MySQL specific implementation of the IndexerStatusDataBean.
 *
 */
public class MySQLIndexerStatusDataBean extends IndexerStatusDataBean {
	/**
	 * Default constructor.
	 */
	public MySQLIndexerStatusDataBean() {
		super();
	}

	/**
	 * Creates a IndexerStatusDataBean with the specified indexerstatuskey.
	 *
	 * @param indexerstatuskey
	 *            The value of the IndexerStatusKey for this object.
	 * @throws DatabaseException
	 *             Database error.
	 */
	public MySQLIndexerStatusDataBean(int indexerstatuskey)
        throws DatabaseException {
		super(indexerstatuskey);
	}

	/**
	 * Creates a IndexerStatusDataBean with the specified indexerstatuskey.
	 *
	 * @param indexerstatuskey
	 *            The value of the IndexerStatusKey for this object.
	 * @param rs
	 *            The result set generated from a SQL statement.
	 * @throws DatabaseException
	 *             Database error.
	 */
	public MySQLIndexerStatusDataBean(int indexerstatuskey, ResultSet rs)
        throws DatabaseException {
		super(indexerstatuskey, rs);
	}

	public String getReadString() {
		return "SELECT indexerstatuskey,indexerstatuslingelemkey FROM indexerStatus WHERE indexerstatuskey="
			+ key;
	}

	/**
	 * Example: stored, key 2, linguistic element key 9 gives "UPDATE indexerStatus SET
	 * indexerstatuslingelemkey=9 WHERE indexerstatuskey=2". Unstored with key 0 gives "INSERT INTO
	 * indexerStatus (indexerstatuslingelemkey) VALUES (9)", leaving the key column out. A nonzero
	 * key adds indexerstatuskey as the first column and value.
	 */
	public String getWriteString() {
		String qry = null;
		if (isStored())
			qry = "UPDATE indexerStatus SET indexerstatuslingelemkey="
					+ getLinguisticElementKey()
					 + " WHERE indexerstatuskey=" + key;
		else if (key == 0)
			qry = "INSERT INTO indexerStatus (indexerstatuslingelemkey) VALUES ("
						+ getLinguisticElementKey()
						+ ")";
		else
			qry = "INSERT INTO indexerStatus (indexerstatuskey,indexerstatuslingelemkey) VALUES ("
						+ getKey()
						+ ","
						+ getLinguisticElementKey() + ")";

		// qry is assigned on every branch, so it is never null.
		return qry;
	}

	/**
	 * Removes only the row with this indexerstatuskey.
	 */
	public String getDeleteString() {
		return "DELETE FROM indexerStatus WHERE indexerstatuskey=" + key;
	}
}
