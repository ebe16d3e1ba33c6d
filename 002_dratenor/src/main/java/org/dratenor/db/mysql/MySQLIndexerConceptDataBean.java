package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.IndexerConceptDataBean;

/**
 * MySQL specific implementation of the IndexerConceptDataBean.
 *
 */
public class MySQLIndexerConceptDataBean extends IndexerConceptDataBean {
	/**
	 * Default constructor.
	 */
	public MySQLIndexerConceptDataBean() {
		super();
	}

	/**
	 * Creates a IndexerConceptDataBean with the specified indexerconceptkey.
	 *
	 * @param indexerconceptkey
	 *            The value of the IndexerConceptKey for this object.
	 * @throws DatabaseException
	 *             Database error.
	 */
	public MySQLIndexerConceptDataBean(int indexerconceptkey)
        throws DatabaseException {
		super(indexerconceptkey);
	}

	/**
	 * Creates a IndexerConceptDataBean with the specified indexerconceptkey.
	 *
	 * @param indexerconceptkey
	 *            The value of the IndexerConceptKey for this object.
	 * @param rs
	 *            The result set generated from a SQL statement.
	 * @throws DatabaseException
	 *             Database error.
	 */
	public MySQLIndexerConceptDataBean(int indexerconceptkey, ResultSet rs)
        throws DatabaseException {
		super(indexerconceptkey, rs);
	}

	public String getReadString() {
		return "SELECT indexerconceptkey,indexerconceptlingelemkey FROM indexerConcept WHERE indexerconceptkey="
			+ key;
	}

	/**
	 * Example: stored, key 3, linguistic element key 12 gives "UPDATE indexerConcept SET
	 * indexerconceptlingelemkey=12 WHERE indexerconceptkey=3". Unstored with key 0 gives "INSERT
	 * INTO indexerConcept (indexerconceptlingelemkey) VALUES (12)". Unstored with key 3 lists both
	 * columns.
	 */
	public String getWriteString() {
		String qry = null;
		if (isStored())
			qry = "UPDATE indexerConcept SET indexerconceptlingelemkey="
					+ getLinguisticElementKey()
					 + " WHERE indexerconceptkey=" + key;
		else if (key == 0)
			qry = "INSERT INTO indexerConcept (indexerconceptlingelemkey) VALUES ("
						+ getLinguisticElementKey()
						+ ")";
		else
			qry = "INSERT INTO indexerConcept (indexerconceptkey,indexerconceptlingelemkey) VALUES ("
						+ getKey()
						+ ","
						+ getLinguisticElementKey() + ")";

		// qry is assigned on every branch, so it is never null.
		return qry;
	}

	/**
	 * Removes only the row with this indexerconceptkey.
	 */
	public String getDeleteString() {
		return "DELETE FROM indexerConcept WHERE indexerconceptkey=" + key;
	}
}
