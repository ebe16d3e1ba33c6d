/*
 * Produces the MySQL statements that read, write and delete one indexerEvent row for a bean whose
 * state is kept in IndexerEventDataBean. getWriteString chooses an UPDATE when isStored() is true,
 * and otherwise an INSERT that includes indexereventkey only when key is nonzero. The start and
 * end times, mode name, start and end values, and message are quoted through
 * MySQLDataBeanFactory.quote. The keys and the added, modified and removed values are written
 * unquoted.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.IndexerEventDataBean;

/**
 * MySQL specific implementation of the IndexerEventDataBean.
 *
 */
public class MySQLIndexerEventDataBean extends IndexerEventDataBean {
	/**
	 * Default constructor.
	 */
	public MySQLIndexerEventDataBean() {
		super();
	}

	/**
	 * Creates a IndexerEventDataBean with the specified indexereventkey.
	 *
	 * @param indexereventkey
	 *            The value of the IndexerEventKey for this object.
	 * @throws DatabaseException
	 *             Database error.
	 */
	public MySQLIndexerEventDataBean(int indexereventkey)
        throws DatabaseException {
		// Forwards the key to the superclass constructor, which may raise DatabaseException.
		super(indexereventkey);
	}

	/**
	 * Creates a IndexerEventDataBean with the specified indexereventkey.
	 *
	 * @param indexereventkey
	 *            The value of the IndexerEventKey for this object.
	 * @param rs
	 *            The result set generated from a SQL statement.
	 * @throws DatabaseException
	 *             Database error.
	 */
	public MySQLIndexerEventDataBean(int indexereventkey, ResultSet rs)
        throws DatabaseException {
		// Hands the key and the result set to the superclass, which reads the row's fields.
		super(indexereventkey, rs);
	}

	public String getReadString() {
		// Selects 14 columns for the row whose indexereventkey equals key, so key 5 gives a query
		// ending in "WHERE indexereventkey=5".
		return "SELECT indexereventkey,indexereventservicekey,indexereventresourcekey,indexereventstarttime,indexereventendtime,indexereventmodename,indexereventconceptkey,indexereventstartvalue,indexereventendvalue,indexereventadded,indexereventmodified,indexereventremoved,indexereventstatuskey,indexereventmessage FROM indexerEvent WHERE indexereventkey="
			+ key;
	}

	/**
	 * For an unstored bean with key 0, the INSERT lists 13 columns; with key 9 it lists 14, with 9
	 * first. A stored bean gets an UPDATE of the same 13 non-key columns, limited by its key.
	 * Changing a column means editing all three branches and keeping names and values in matching
	 * order.
	 */
	public String getWriteString() {
		String qry = null;
		// isStored() is tested before key, so a stored bean is always updated, whatever its key.
		if (isStored())
			qry = "UPDATE indexerEvent SET indexereventservicekey="
					+ getServiceKey()
					+ ",indexereventresourcekey="
					+ getResourceKey()
					+ ",indexereventstarttime="
					+ MySQLDataBeanFactory.quote(getStartTime())
					+ ",indexereventendtime="
					+ MySQLDataBeanFactory.quote(getEndTime())
					+ ",indexereventmodename="
					+ MySQLDataBeanFactory.quote(getModeName())
					+ ",indexereventconceptkey="
					+ getConceptKey()
					+ ",indexereventstartvalue="
					+ MySQLDataBeanFactory.quote(getStartValue())
					+ ",indexereventendvalue="
					+ MySQLDataBeanFactory.quote(getEndValue())
					+ ",indexereventadded="
					+ getAdded()
					+ ",indexereventmodified="
					+ getModified()
					+ ",indexereventremoved="
					+ getRemoved()
					+ ",indexereventstatuskey="
					+ getStatusKey()
					+ ",indexereventmessage="
					+ MySQLDataBeanFactory.quote(getMessage())
					 + " WHERE indexereventkey=" + key;
		else
			if (key == 0)
				qry = "INSERT INTO indexerEvent (indexereventservicekey,indexereventresourcekey,indexereventstarttime,indexereventendtime,indexereventmodename,indexereventconceptkey,indexereventstartvalue,indexereventendvalue,indexereventadded,indexereventmodified,indexereventremoved,indexereventstatuskey,indexereventmessage) VALUES ("
						+ getServiceKey()
						+ ","
						+ getResourceKey()
						+ ","
						+ MySQLDataBeanFactory.quote(getStartTime())
						+ ","
						+ MySQLDataBeanFactory.quote(getEndTime())
						+ ","
						+ MySQLDataBeanFactory.quote(getModeName())
						+ ","
						+ getConceptKey()
						+ ","
						+ MySQLDataBeanFactory.quote(getStartValue())
						+ ","
						+ MySQLDataBeanFactory.quote(getEndValue())
						+ ","
						+ getAdded()
						+ ","
						+ getModified()
						+ ","
						+ getRemoved()
						+ ","
						+ getStatusKey()
						+ ","
						+ MySQLDataBeanFactory.quote(getMessage())
						+ ")";
			else
				qry = "INSERT INTO indexerEvent (indexereventkey,indexereventservicekey,indexereventresourcekey,indexereventstarttime,indexereventendtime,indexereventmodename,indexereventconceptkey,indexereventstartvalue,indexereventendvalue,indexereventadded,indexereventmodified,indexereventremoved,indexereventstatuskey,indexereventmessage) VALUES ("
						+ getKey()
						+ ","
						+ getServiceKey()
						+ ","
						+ getResourceKey()
						+ ","
						+ MySQLDataBeanFactory.quote(getStartTime())
						+ ","
						+ MySQLDataBeanFactory.quote(getEndTime())
						+ ","
						+ MySQLDataBeanFactory.quote(getModeName())
						+ ","
						+ getConceptKey()
						+ ","
						+ MySQLDataBeanFactory.quote(getStartValue())
						+ ","
						+ MySQLDataBeanFactory.quote(getEndValue())
						+ ","
						+ getAdded()
						+ ","
						+ getModified()
						+ ","
						+ getRemoved()
						+ ","
						+ getStatusKey()
						+ ","
						+ MySQLDataBeanFactory.quote(getMessage())
						+ ")";

		// Every branch assigns qry, so the statement returned is never null.
		return qry;
	}

	public String getDeleteString() {
		// Deletes by key only; no other column limits the statement.
		return "DELETE FROM indexerEvent WHERE indexereventkey=" + key;
	}
}
