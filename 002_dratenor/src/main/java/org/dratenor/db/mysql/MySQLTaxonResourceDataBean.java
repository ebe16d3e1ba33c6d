/*
 * Builds the MySQL statements for one taxonResource row, which links a taxon key to a resource key
 * and holds a has-records value. Reads and deletes address the row by key. getWriteString chooses
 * an UPDATE when the bean is stored; otherwise it builds an INSERT that either lets the database
 * choose the key (key 0) or supplies it.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.TaxonResourceDataBean;

public class MySQLTaxonResourceDataBean extends TaxonResourceDataBean
{
    public MySQLTaxonResourceDataBean ( )
    {
        super();
    }

    public MySQLTaxonResourceDataBean ( int key ) throws DatabaseException
    {
        super( key );
    }

    public MySQLTaxonResourceDataBean ( int key, ResultSet results ) throws DatabaseException
    {
        super( key, results );
    }

    public String getReadString ( )
    {
        return "SELECT taxonresourcekey,taxonresourcetaxonkey,taxonresourceresourcekey,taxonresourcehasrecords FROM taxonResource WHERE taxonresourcekey=" + key;
    }

    public String getWriteString ( )
    {
        String value = null;

        if ( isStored() == true )
        {
            // Both link keys are written bare as numbers. Only the has-records value goes through
            // MySQLDataBeanFactory.quote.
            value = "UPDATE taxonResource SET taxonresourcetaxonkey=" + getTaxonKey() + ",taxonresourceresourcekey=" + getResourceKey() + ",taxonresourcehasrecords=" + MySQLDataBeanFactory.quote( getHasRecords() ) + " WHERE taxonresourcekey=" + key;
        }
        
        // no key yet: let the database assign one
        else if ( key == 0 )
        {
            value = "INSERT INTO taxonResource (taxonresourcetaxonkey,taxonresourceresourcekey,taxonresourcehasrecords) VALUES (" + getTaxonKey() + "," + getResourceKey() + "," + MySQLDataBeanFactory.quote( getHasRecords() ) + ")";
        }
        
        else
        {
            // The bean is not stored and key is nonzero, so the given key is inserted explicitly;
            // for example, key 5 gives "VALUES (5," followed by the taxon key.
            value = "INSERT INTO taxonResource (taxonresourcekey,taxonresourcetaxonkey,taxonresourceresourcekey,taxonresourcehasrecords) VALUES (" + getKey() + "," + getTaxonKey() + "," + getResourceKey() + "," + MySQLDataBeanFactory.quote( getHasRecords() ) + ")";
        }

        return value;
    }

    public String getDeleteString ( )
    {
        return "DELETE FROM taxonResource WHERE taxonresourcekey=" + key;
    }
}
