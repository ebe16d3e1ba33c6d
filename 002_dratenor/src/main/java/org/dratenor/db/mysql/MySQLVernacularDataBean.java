/*
 * Generates MySQL statements for a vernacular-name row, linked by numeric keys to a service, a
 * taxon, a language, a geographic region and a common entry. SELECT and DELETE address the row by
 * key. getWriteString returns an UPDATE for a stored bean, an INSERT without vernacularkey when
 * key is 0, and an INSERT with vernacularkey otherwise.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.VernacularDataBean;

public class MySQLVernacularDataBean extends VernacularDataBean
{
    public MySQLVernacularDataBean ( )
    {
        super();
    }

    public MySQLVernacularDataBean ( int key ) throws DatabaseException
    {
        super( key );
    }

    public MySQLVernacularDataBean ( int key, ResultSet results ) throws DatabaseException
    {
        super( key, results );
    }
    
    public String getReadString ( )
    {
        // The nine columns come in a fixed order, and the SET list and both INSERT column lists
        // below follow that same order.
        return "SELECT vernacularkey,vernacularservicekey,vernaculartaxonkey,vernacularname,vernacularlanguagekey,vernaculargeoregionkey,vernacularcomment,vernacularcommonkey,vernacularmodifieddate FROM vernacular WHERE vernacularkey=" + key;
    }

    public String getWriteString ( )
    {
        String value = null;

        if ( isStored() == true )
        {
            // The five foreign keys are concatenated bare as numbers. Only the name, comment and
            // modified date pass through MySQLDataBeanFactory.quote.
            value = "UPDATE vernacular SET vernacularservicekey=" + getServiceKey() + ",vernaculartaxonkey=" + getTaxonKey() + ",vernacularname=" + MySQLDataBeanFactory.quote( getName() ) + ",vernacularlanguagekey=" + getLanguageKey() + ",vernaculargeoregionkey=" + getGeoRegionKey() + ",vernacularcomment=" + MySQLDataBeanFactory.quote( getComment() ) + ",vernacularcommonkey=" + getCommonKey() + ",vernacularmodifieddate=" + MySQLDataBeanFactory.quote( getModifiedDate() ) + " WHERE vernacularkey=" + key;
        }
        
        // no key yet: let the database assign one
        else if ( key == 0 )
        {
            // The column and value lists are matched by position, so the eight values must stay in
            // the same order as the eight column names.
            value = "INSERT INTO vernacular (vernacularservicekey,vernaculartaxonkey,vernacularname,vernacularlanguagekey,vernaculargeoregionkey,vernacularcomment,vernacularcommonkey,vernacularmodifieddate) VALUES (" + getServiceKey() + "," + getTaxonKey() + "," + MySQLDataBeanFactory.quote( getName() ) + "," + getLanguageKey() + "," + getGeoRegionKey() + "," + MySQLDataBeanFactory.quote( getComment() ) + "," + getCommonKey() + "," + MySQLDataBeanFactory.quote( getModifiedDate() ) + ")";
        }
        
        else
        {
            value = "INSERT INTO vernacular (vernacularkey,vernacularservicekey,vernaculartaxonkey,vernacularname,vernacularlanguagekey,vernaculargeoregionkey,vernacularcomment,vernacularcommonkey,vernacularmodifieddate) VALUES (" + getKey() + "," + getServiceKey() + "," + getTaxonKey() + "," + MySQLDataBeanFactory.quote( getName() ) + "," + getLanguageKey() + "," + getGeoRegionKey() + "," + MySQLDataBeanFactory.quote( getComment() ) + "," + getCommonKey() + "," + MySQLDataBeanFactory.quote( getModifiedDate() ) + ")";
        }

        return value;
    }

    public String getDeleteString ( )
    {
        // With key 21 this yields "DELETE FROM vernacular WHERE vernacularkey=21".
        return "DELETE FROM vernacular WHERE vernacularkey=" + key;
    }
}
