/*
 * Turns one temporalRecord bean into MySQL SELECT, UPDATE/INSERT and DELETE strings for the
 * temporalRecord table, tying each row to a bio record by its key. The write string depends on two
 * inherited values checked in order: isStored() first, then whether key is 0. The eight-column
 * read list and the write lists share one column order.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.TemporalRecordDataBean;

public class MySQLTemporalRecordDataBean extends TemporalRecordDataBean
{
    public MySQLTemporalRecordDataBean ( )
    {
        super();
    }

    public MySQLTemporalRecordDataBean ( int key ) throws DatabaseException
    {
        super( key );
    }

    public MySQLTemporalRecordDataBean ( int key, ResultSet results ) throws DatabaseException
    {
        super( key, results );
    }

    public String getReadString ( )
    {
        // The text, date, year, month, day and precision are read as separate columns, so a change
        // to any one of them must be made in all three write forms as well.
        return "SELECT temporalrecordkey,temporalrecordbiorecordkey,temporalrecordtext,temporalrecorddate,temporalrecordyear,temporalrecordmonth,temporalrecordday,temporalrecordprecision FROM temporalRecord WHERE temporalrecordkey=" + key;
    }

    public String getWriteString ( )
    {
        String value = null;

        if ( isStored() == true )
        {
            // Only temporalrecordbiorecordkey is written bare. Year, month, day and precision pass
            // through MySQLDataBeanFactory.quote, just as the text and date do.
            value = "UPDATE temporalRecord SET temporalrecordbiorecordkey=" + getBioRecordKey() + ",temporalrecordtext=" + MySQLDataBeanFactory.quote( getText() ) + ",temporalrecorddate=" + MySQLDataBeanFactory.quote( getDate() ) + ",temporalrecordyear=" + MySQLDataBeanFactory.quote( getYear() ) + ",temporalrecordmonth=" + MySQLDataBeanFactory.quote( getMonth() ) + ",temporalrecordday=" + MySQLDataBeanFactory.quote( getDay() ) + ",temporalrecordprecision=" + MySQLDataBeanFactory.quote( getPrecision() ) + " WHERE temporalrecordkey=" + key;
        }
        
        // no key yet: let the database assign one
        else if ( key == 0 )
        {
            value = "INSERT INTO temporalRecord (temporalrecordbiorecordkey,temporalrecordtext,temporalrecorddate,temporalrecordyear,temporalrecordmonth,temporalrecordday,temporalrecordprecision) VALUES (" + getBioRecordKey() + "," + MySQLDataBeanFactory.quote( getText() ) + "," + MySQLDataBeanFactory.quote( getDate() ) + "," + MySQLDataBeanFactory.quote( getYear() ) + "," + MySQLDataBeanFactory.quote( getMonth() ) + "," + MySQLDataBeanFactory.quote( getDay() ) + "," + MySQLDataBeanFactory.quote( getPrecision() ) + ")";
        }
        
        else
        {
            // This form is used for a new bean that already has a nonzero key, and that key is put
            // first in VALUES; for example, key 9 gives "VALUES (9," followed by the bio record
            // key.
            value = "INSERT INTO temporalRecord (temporalrecordkey,temporalrecordbiorecordkey,temporalrecordtext,temporalrecorddate,temporalrecordyear,temporalrecordmonth,temporalrecordday,temporalrecordprecision) VALUES (" + getKey() + "," + getBioRecordKey() + "," + MySQLDataBeanFactory.quote( getText() ) + "," + MySQLDataBeanFactory.quote( getDate() ) + "," + MySQLDataBeanFactory.quote( getYear() ) + "," + MySQLDataBeanFactory.quote( getMonth() ) + "," + MySQLDataBeanFactory.quote( getDay() ) + "," + MySQLDataBeanFactory.quote( getPrecision() ) + ")";
        }

        return value;
    }

    public String getDeleteString ( )
    {
        // With key 3 this yields "DELETE FROM temporalRecord WHERE temporalrecordkey=3".
        return "DELETE FROM temporalRecord WHERE temporalrecordkey=" + key;
    }
}
