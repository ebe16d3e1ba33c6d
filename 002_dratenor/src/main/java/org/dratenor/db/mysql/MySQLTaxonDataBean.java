/*
 * Produces the MySQL statement text for one row of the taxon table, keyed by the inherited key
 * field. Each builder method returns a plain SQL string, and running it is left to the caller.
 * getWriteString picks an UPDATE or one of two INSERT forms from isStored() and key. Read and
 * delete always target the rows whose taxonkey equals key.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.TaxonDataBean;

/**
 * Only the three SQL builders are added here. The constructors pass their arguments straight to
 * TaxonDataBean and let its DatabaseException through.
 */
public class MySQLTaxonDataBean extends TaxonDataBean
{
    public MySQLTaxonDataBean ( )
    {
        super();
    }

    public MySQLTaxonDataBean ( int key ) throws DatabaseException
    {
        super( key );
    }

    public MySQLTaxonDataBean ( int key, ResultSet results ) throws DatabaseException
    {
        super( key, results );
    }

    public String getReadString ( )
    {
        // The list holds fourteen columns in the same order as the UPDATE assignments and INSERT
        // columns below, so a column added here has to be added to every form in getWriteString as
        // well.
        return "SELECT taxonkey,taxonrankkey,taxoncanonical,taxonsuprageneric,taxongeneric,taxoninfrageneric,taxonspecific,taxoninfraspecific,taxoninfraspecificmarker,taxonauthor,taxonyear,taxonservicekey,taxonscikey,taxonmodifieddate FROM taxon WHERE taxonkey=" + key;
    }

    public String getWriteString ( )
    {
        String value = null;

        // isStored() is tested before key, so a stored bean always yields an UPDATE whatever its
        // key; for example, key 7 gives an UPDATE ending in "WHERE taxonkey=7".
        if ( isStored() == true )
        {
            // The rank, service and sci keys are concatenated bare as numbers. Text and date
            // values go through MySQLDataBeanFactory.quote so that they become SQL literals.
            value = "UPDATE taxon SET taxonrankkey=" + getRankKey() + ",taxoncanonical=" + MySQLDataBeanFactory.quote( getCanonical() ) + ",taxonsuprageneric=" + MySQLDataBeanFactory.quote( getSupraGeneric() ) + ",taxongeneric=" + MySQLDataBeanFactory.quote( getGeneric() ) + ",taxoninfrageneric=" + MySQLDataBeanFactory.quote( getInfraGeneric() ) + ",taxonspecific=" + MySQLDataBeanFactory.quote( getSpecific() ) + ",taxoninfraspecific=" + MySQLDataBeanFactory.quote( getInfraSpecific() ) + ",taxoninfraspecificmarker=" + MySQLDataBeanFactory.quote( getInfraSpecificMarker() ) + ",taxonauthor=" + MySQLDataBeanFactory.quote( getAuthor() ) + ",taxonyear=" + MySQLDataBeanFactory.quote( getYear() ) + ",taxonservicekey=" + getServiceKey() + ",taxonscikey=" + getSciKey() + ",taxonmodifieddate=" + MySQLDataBeanFactory.quote( getModifiedDate() ) + " WHERE taxonkey=" + key;
        }
        
        // no key yet: let the database assign one
        else if ( key == 0 )
        {
            value = "INSERT INTO taxon (taxonrankkey,taxoncanonical,taxonsuprageneric,taxongeneric,taxoninfrageneric,taxonspecific,taxoninfraspecific,taxoninfraspecificmarker,taxonauthor,taxonyear,taxonservicekey,taxonscikey,taxonmodifieddate) VALUES (" + getRankKey() + "," + MySQLDataBeanFactory.quote( getCanonical() ) + "," + MySQLDataBeanFactory.quote( getSupraGeneric() ) + "," + MySQLDataBeanFactory.quote( getGeneric() ) + "," + MySQLDataBeanFactory.quote( getInfraGeneric() ) + "," + MySQLDataBeanFactory.quote( getSpecific() ) + "," + MySQLDataBeanFactory.quote( getInfraSpecific() ) + "," + MySQLDataBeanFactory.quote( getInfraSpecificMarker() ) + "," + MySQLDataBeanFactory.quote( getAuthor() ) + "," + MySQLDataBeanFactory.quote( getYear() ) + "," + getServiceKey() + "," + getSciKey() + "," + MySQLDataBeanFactory.quote( getModifiedDate() ) + ")";
        }
        
        else
        {
            // This form is reached only when the bean is not stored and key is nonzero, so the row
            // is inserted under that exact key; for example, key 12 puts 12 first in the VALUES
            // list.
            value = "INSERT INTO taxon (taxonkey,taxonrankkey,taxoncanonical,taxonsuprageneric,taxongeneric,taxoninfrageneric,taxonspecific,taxoninfraspecific,taxoninfraspecificmarker,taxonauthor,taxonyear,taxonservicekey,taxonscikey,taxonmodifieddate) VALUES (" + getKey() + "," + getRankKey() + "," + MySQLDataBeanFactory.quote( getCanonical() ) + "," + MySQLDataBeanFactory.quote( getSupraGeneric() ) + "," + MySQLDataBeanFactory.quote( getGeneric() ) + "," + MySQLDataBeanFactory.quote( getInfraGeneric() ) + "," + MySQLDataBeanFactory.quote( getSpecific() ) + "," + MySQLDataBeanFactory.quote( getInfraSpecific() ) + "," + MySQLDataBeanFactory.quote( getInfraSpecificMarker() ) + "," + MySQLDataBeanFactory.quote( getAuthor() ) + "," + MySQLDataBeanFactory.quote( getYear() ) + "," + getServiceKey() + "," + getSciKey() + "," + MySQLDataBeanFactory.quote( getModifiedDate() ) + ")";
        }

        return value;
    }

    public String getDeleteString ( )
    {
        // With key 42 this yields "DELETE FROM taxon WHERE taxonkey=42", which removes the rows
        // whose taxonkey is 42.
        return "DELETE FROM taxon WHERE taxonkey=" + key;
    }
}
