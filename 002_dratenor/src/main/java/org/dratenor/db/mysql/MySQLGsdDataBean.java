/*
 * Builds the MySQL SQL text that reads, writes and deletes one row of the gsd table for a bean
 * whose fields and key are held by the GsdDataBean superclass. Each method only returns a string,
 * and running it is left to the caller. getWriteString picks an UPDATE or one of two INSERT forms
 * from isStored() and the key, while getReadString and getDeleteString select or delete by the key
 * alone. Text values go through MySQLDataBeanFactory.quote, and numeric ones are appended as they
 * are.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.GsdDataBean;

/**
 * MySQL specific implementation of the GsdDataBean.
 *
 */
public class MySQLGsdDataBean extends GsdDataBean {
	/**
	 * Default constructor.
	 */
	public MySQLGsdDataBean() {
		// The no-argument form leaves all construction to the superclass, with no key given.
		super();
	}

	/**
	 * Creates a GsdDataBean with the specified gsdkey.
	 *
	 * @param gsdkey
	 *            The value of the GsdKey for this object.
	 * @throws DatabaseException
	 *             Database error.
	 */
	public MySQLGsdDataBean(int gsdkey) throws DatabaseException {
		// Forwards the key to the superclass constructor, and any DatabaseException it raises
		// passes straight to the caller.
		super(gsdkey);
	}

	/**
	 * Creates a GsdDataBean with the specified gsdkey.
	 *
	 * @param gsdkey
	 *            The value of the GsdKey for this object.
	 * @param rs
	 *            The result set generated from a SQL statement.
	 * @throws DatabaseException
	 *             Database error.
	 */
	public MySQLGsdDataBean(int gsdkey, ResultSet rs)
        throws DatabaseException {
		// Passes both the key and the result set upward, so filling the fields from rs is the
		// superclass's work.
		super(gsdkey, rs);
	}

	/**
	 * Returns a query that selects all 24 gsd columns, key first, for the row matching key; with
	 * key 17 the text ends in "WHERE gsdkey=17".
	 */
	public String getReadString() {
		// The columns come back in the result set in the order they are listed here, so reordering
		// this list changes the column positions a reader of the row sees.
		return "SELECT gsdkey,gsdservicekey,gsdcode,gsdname,gsdabbreviation,gsdurl,gsdinstitution,gsdzip,gsdaddress,gsdcountry,gsdphone,gsdfax,gsdemail,gsdcontact,gsdtaxon,gsddescription,gsdversion,gsdreleasedate,gsdspeciescount,gsdspeciesest,gsdcomplete,gsdcomment,gsdinterim,gsdloadeddate FROM gsd WHERE gsdkey="
			+ key;
	}

	/**
	 * The three branches differ only in SQL shape. A stored bean is updated in place. An unstored
	 * bean with key 0 is inserted with 23 columns and no gsdkey, leaving that column to whatever
	 * the table supplies. An unstored bean with any other key, say 42, is inserted with 24 columns
	 * and 42 as gsdkey. In every form the column names and values must stay in the same order.
	 */
	public String getWriteString() {
		String qry = null;
		// Only servicekey, speciescount and speciesest are appended unquoted; the other 20 fields
		// pass through quote, so adding a text column means quoting it in all three branches.
		if (isStored())
			qry = "UPDATE gsd SET gsdservicekey="
					+ getServiceKey()
					+ ",gsdcode="
					+ MySQLDataBeanFactory.quote(getCode())
					+ ",gsdname="
					+ MySQLDataBeanFactory.quote(getName())
					+ ",gsdabbreviation="
					+ MySQLDataBeanFactory.quote(getAbbreviation())
					+ ",gsdurl="
					+ MySQLDataBeanFactory.quote(getUrl())
					+ ",gsdinstitution="
					+ MySQLDataBeanFactory.quote(getInstitution())
					+ ",gsdzip="
					+ MySQLDataBeanFactory.quote(getZip())
					+ ",gsdaddress="
					+ MySQLDataBeanFactory.quote(getAddress())
					+ ",gsdcountry="
					+ MySQLDataBeanFactory.quote(getCountry())
					+ ",gsdphone="
					+ MySQLDataBeanFactory.quote(getPhone())
					+ ",gsdfax="
					+ MySQLDataBeanFactory.quote(getFax())
					+ ",gsdemail="
					+ MySQLDataBeanFactory.quote(getEmail())
					+ ",gsdcontact="
					+ MySQLDataBeanFactory.quote(getContact())
					+ ",gsdtaxon="
					+ MySQLDataBeanFactory.quote(getTaxon())
					+ ",gsddescription="
					+ MySQLDataBeanFactory.quote(getDescription())
					+ ",gsdversion="
					+ MySQLDataBeanFactory.quote(getVersion())
					+ ",gsdreleasedate="
					+ MySQLDataBeanFactory.quote(getReleaseDate())
					+ ",gsdspeciescount="
					+ getSpeciesCount()
					+ ",gsdspeciesest="
					+ getSpeciesEst()
					+ ",gsdcomplete="
					+ MySQLDataBeanFactory.quote(getComplete())
					+ ",gsdcomment="
					+ MySQLDataBeanFactory.quote(getComment())
					+ ",gsdinterim="
					+ MySQLDataBeanFactory.quote(getInterim())
					+ ",gsdloadeddate="
					+ MySQLDataBeanFactory.quote(getLoadedDate())
					 + " WHERE gsdkey=" + key;
		else if (key == 0)
			qry = "INSERT INTO gsd (gsdservicekey,gsdcode,gsdname,gsdabbreviation,gsdurl,gsdinstitution,gsdzip,gsdaddress,gsdcountry,gsdphone,gsdfax,gsdemail,gsdcontact,gsdtaxon,gsddescription,gsdversion,gsdreleasedate,gsdspeciescount,gsdspeciesest,gsdcomplete,gsdcomment,gsdinterim,gsdloadeddate) VALUES ("
						+ getServiceKey()
						+ ","
						+ MySQLDataBeanFactory.quote(getCode())
						+ ","
						+ MySQLDataBeanFactory.quote(getName())
						+ ","
						+ MySQLDataBeanFactory.quote(getAbbreviation())
						+ ","
						+ MySQLDataBeanFactory.quote(getUrl())
						+ ","
						+ MySQLDataBeanFactory.quote(getInstitution())
						+ ","
						+ MySQLDataBeanFactory.quote(getZip())
						+ ","
						+ MySQLDataBeanFactory.quote(getAddress())
						+ ","
						+ MySQLDataBeanFactory.quote(getCountry())
						+ ","
						+ MySQLDataBeanFactory.quote(getPhone())
						+ ","
						+ MySQLDataBeanFactory.quote(getFax())
						+ ","
						+ MySQLDataBeanFactory.quote(getEmail())
						+ ","
						+ MySQLDataBeanFactory.quote(getContact())
						+ ","
						+ MySQLDataBeanFactory.quote(getTaxon())
						+ ","
						+ MySQLDataBeanFactory.quote(getDescription())
						+ ","
						+ MySQLDataBeanFactory.quote(getVersion())
						+ ","
						+ MySQLDataBeanFactory.quote(getReleaseDate())
						+ ","
						+ getSpeciesCount()
						+ ","
						+ getSpeciesEst()
						+ ","
						+ MySQLDataBeanFactory.quote(getComplete())
						+ ","
						+ MySQLDataBeanFactory.quote(getComment())
						+ ","
						+ MySQLDataBeanFactory.quote(getInterim())
						+ ","
						+ MySQLDataBeanFactory.quote(getLoadedDate())
						+ ")";
		else
			qry = "INSERT INTO gsd (gsdkey,gsdservicekey,gsdcode,gsdname,gsdabbreviation,gsdurl,gsdinstitution,gsdzip,gsdaddress,gsdcountry,gsdphone,gsdfax,gsdemail,gsdcontact,gsdtaxon,gsddescription,gsdversion,gsdreleasedate,gsdspeciescount,gsdspeciesest,gsdcomplete,gsdcomment,gsdinterim,gsdloadeddate) VALUES ("
						+ getKey()
						+ ","
						+ getServiceKey()
						+ ","
						+ MySQLDataBeanFactory.quote(getCode())
						+ ","
						+ MySQLDataBeanFactory.quote(getName())
						+ ","
						+ MySQLDataBeanFactory.quote(getAbbreviation())
						+ ","
						+ MySQLDataBeanFactory.quote(getUrl())
						+ ","
						+ MySQLDataBeanFactory.quote(getInstitution())
						+ ","
						+ MySQLDataBeanFactory.quote(getZip())
						+ ","
						+ MySQLDataBeanFactory.quote(getAddress())
						+ ","
						+ MySQLDataBeanFactory.quote(getCountry())
						+ ","
						+ MySQLDataBeanFactory.quote(getPhone())
						+ ","
						+ MySQLDataBeanFactory.quote(getFax())
						+ ","
						+ MySQLDataBeanFactory.quote(getEmail())
						+ ","
						+ MySQLDataBeanFactory.quote(getContact())
						+ ","
						+ MySQLDataBeanFactory.quote(getTaxon())
						+ ","
						+ MySQLDataBeanFactory.quote(getDescription())
						+ ","
						+ MySQLDataBeanFactory.quote(getVersion())
						+ ","
						+ MySQLDataBeanFactory.quote(getReleaseDate())
						+ ","
						+ getSpeciesCount()
						+ ","
						+ getSpeciesEst()
						+ ","
						+ MySQLDataBeanFactory.quote(getComplete())
						+ ","
						+ MySQLDataBeanFactory.quote(getComment())
						+ ","
						+ MySQLDataBeanFactory.quote(getInterim())
						+ ","
						+ MySQLDataBeanFactory.quote(getLoadedDate())
						+ ")";
		// Every branch assigns qry, so the returned text is never null.
		return qry;
	}

	/**
	 * Builds a delete by key alone; with key 0 it targets the row whose gsdkey is 0.
	 */
	public String getDeleteString() {
		return "DELETE FROM gsd WHERE gsdkey=" + key;
	}
}
