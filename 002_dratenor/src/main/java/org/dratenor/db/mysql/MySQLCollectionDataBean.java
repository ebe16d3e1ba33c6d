/*
 * Produces the MySQL select, write and delete statements for the collection table. Its two
 * columns, institution code and collection code, are both passed through
 * MySQLDataBeanFactory.quote. The key is concatenated as a bare integer.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.CollectionDataBean;
import org.dratenor.db.DatabaseException;

public class MySQLCollectionDataBean extends CollectionDataBean
{
	public MySQLCollectionDataBean()
	{
		super();
	}
	
	public MySQLCollectionDataBean(int key) throws DatabaseException
	{
		super(key);
	}
	
	public MySQLCollectionDataBean(int key, ResultSet r) throws DatabaseException
	{
		super(key, r);
	}
	
	public String getReadString()
	{
		return "SELECT collectionkey,collectioninstitutioncode,collectioncollectioncode FROM collection WHERE collectionkey=" + key;
	}
	
	public String getWriteString()
	{
		String s = null;
		// An already stored bean gets an UPDATE matched on collectionkey, and any other bean gets
		// an INSERT.
		if (isStored())
		{
			s = "UPDATE collection SET collectioninstitutioncode=" + MySQLDataBeanFactory.quote(getInstitutionCode()) +
			",collectioncollectioncode=" + MySQLDataBeanFactory.quote(getCollectionCode()) +
			" WHERE collectionkey=" + key;
		}
		else
		{
			// Key 0 inserts only the two code columns. A non-zero key such as 8 adds
			// collectionkey, with 8 as the first value.
			if (key == 0)
			{
				s = "INSERT INTO collection (collectioninstitutioncode,collectioncollectioncode)" +
				" VALUES (" + MySQLDataBeanFactory.quote(getInstitutionCode()) +
				"," + MySQLDataBeanFactory.quote(getCollectionCode()) +
				")";
			}
			else
			{
				s = "INSERT INTO collection (collectionkey,collectioninstitutioncode,collectioncollectioncode)" +
				" VALUES (" + getKey() +
				"," + MySQLDataBeanFactory.quote(getInstitutionCode()) + 
				"," + MySQLDataBeanFactory.quote(getCollectionCode()) +
				")";
			}
		}
		return s;
	}

	public String getDeleteString()
	{
		return "DELETE FROM collection WHERE collectionkey=" + key;
	}

}
