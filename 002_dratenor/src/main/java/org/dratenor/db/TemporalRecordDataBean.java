/*
 * Holds one row of the temporalRecord table: a date tied to a bio record by its key, kept both as
 * a whole date and as separate year, month, day and precision numbers, any of which may be
 * missing. The cache is created when the class loads, and only for a positive configured size; the
 * constructors pass it to DataBean. initialise fills the fields from the inherited result set,
 * keeping SQL NULL as null for the numbers, and the setters set the dirty flag only when a value
 * changes.
 */
package org.dratenor.db;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Map;
import org.dratenor.config.Configuration;
import org.dratenor.util.RollingCache;

/****************************************************************************
 *
 * TemporalRecordDataBean is a data bean class for the TemporalRecord table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class TemporalRecordDataBean
    extends DataBean
{
    /**
     * The column labels initialise reads; temporalrecordbiorecordkey is also the column by which
     * MySQLDataBeanFactory deletes these rows per bio record.
     */
    private static final String tableName = "temporalRecord";
    private static final String keyName = "temporalrecordkey";
    private static final String bioRecordKeyName = "temporalrecordbiorecordkey";
    private static final String textName = "temporalrecordtext";
    private static final String dateName = "temporalrecorddate";
    private static final String yearName = "temporalrecordyear";
    private static final String monthName = "temporalrecordmonth";
    private static final String dayName = "temporalrecordday";
    private static final String precisionName = "temporalrecordprecision";

    protected int bioRecordKey;
    protected String text;
    protected Date date;
    /**
     * These are Integer rather than int, so that an SQL NULL can be held as null, apart from a
     * stored 0. text and date are likewise null when missing.
     */
    protected Integer year;
    protected Integer month;
    protected Integer day;
    protected Integer precision;

    /**
     * A static map of its own, shared by all instances of this class and its subclasses, and null
     * when caching is off.
     */
    protected static Map cache = null;

    /**
     * If the configuration cannot be read, or the configured size is 0 or less, cache stays null
     * and get returns null for every key.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("TemporalRecord::static: Exception: ", ex);
        }

        int size = 0;

        if (    config != null
             && (size = config.getDataBeanCacheSize(TemporalRecordDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    public static TemporalRecordDataBean get(int key)
    {
        TemporalRecordDataBean bean = null;

        if (cache != null)
        {
            bean = (TemporalRecordDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public TemporalRecordDataBean()
    {
        super(cache);
    }

    public TemporalRecordDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public TemporalRecordDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    public static int getCacheCount()
        throws DatabaseException
    {
        return (cache == null) ? 0 : cache.size();
    }

    /**
     * bioRecordKey, text and date are read directly. Each nullable number is read with getInt,
     * which yields 0 for NULL, and then wasNull decides between null and the value. wasNull
     * reports on the last column read, so each check must directly follow its own getInt. A row
     * with year 1998, month NULL and day 0 gives the fields 1998, null and 0.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            bioRecordKey = resultSet.getInt(getBioRecordKeyName());
            text = resultSet.getString(getTextName());
            // getDate gives a java.sql.Date with no time of day, or null for an SQL NULL.
            date = resultSet.getDate(getDateName());
            int _year = resultSet.getInt(getYearName());
            if(resultSet.wasNull())
            {
                year = null;
            }
            else
            {
                year = new Integer(_year);
            }
            int _month = resultSet.getInt(getMonthName());
            if(resultSet.wasNull())
            {
                month = null;
            }
            else
            {
                month = new Integer(_month);
            }
            int _day = resultSet.getInt(getDayName());
            if(resultSet.wasNull())
            {
                day = null;
            }
            else
            {
                day = new Integer(_day);
            }
            int _precision = resultSet.getInt(getPrecisionName());
            if(resultSet.wasNull())
            {
                precision = null;
            }
            else
            {
                precision = new Integer(_precision);
            }
            success = true;
        }
        catch(Exception e)
        {
            String s = "TemporalRecordDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "TemporalRecordDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    /**
     * Once the DataBean part has been cleared, the key goes back to 0 and every other field to
     * null, the same state as a row whose columns are all NULL.
     */
    public void clear()
        throws DatabaseException
    {
        super.clear();

        bioRecordKey = 0;
        text = null;
        date = null;
        year = null;
        month = null;
        day = null;
        precision = null;
    }

    public int getBioRecordKey()
    {
        return bioRecordKey;
    }

    public void setBioRecordKey(int value)
    {
        if(bioRecordKey != value)
        {
            bioRecordKey = value;
            setDirty(true);
        }
    }

    public String getText()
    {
        return text;
    }

    public void setText(String value)
    {
        // The null-safe inequality test: true when exactly one side is null or when both differ by
        // equals. The setters for date, year, month, day and precision below use the same test.
        if((text == null && value != null) || (text != null && (value == null || !text.equals(value))))
        {
            text = value;
            setDirty(true);
        }
    }

    public Date getDate()
    {
        return date;
    }

    public void setDate(Date value)
    {
        if((date == null && value != null) || (date != null && (value == null || !date.equals(value))))
        {
            date = value;
            setDirty(true);
        }
    }

    public Integer getYear()
    {
        return year;
    }

    /**
     * Integer.equals compares values, so setting an equal number held in a different Integer
     * object is not a change. Moving between null and a number always marks the bean dirty.
     */
    public void setYear(Integer value)
    {
        if((year == null && value != null) || (year != null && (value == null || !year.equals(value))))
        {
            year = value;
            setDirty(true);
        }
    }

    public Integer getMonth()
    {
        return month;
    }

    public void setMonth(Integer value)
    {
        if((month == null && value != null) || (month != null && (value == null || !month.equals(value))))
        {
            month = value;
            setDirty(true);
        }
    }

    public Integer getDay()
    {
        return day;
    }

    public void setDay(Integer value)
    {
        if((day == null && value != null) || (day != null && (value == null || !day.equals(value))))
        {
            day = value;
            setDirty(true);
        }
    }

    public Integer getPrecision()
    {
        return precision;
    }

    public void setPrecision(Integer value)
    {
        if((precision == null && value != null) || (precision != null && (value == null || !precision.equals(value))))
        {
            precision = value;
            setDirty(true);
        }
    }

    /**
     * One line per field, each ended by the platform line separator. Missing numbers and dates
     * print as "null".
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "TemporalRecordDataBean: " + key + nl
               + "  bioRecordKey: " + bioRecordKey + nl
               + "  text: " + text + nl
               + "  date: " + date + nl
               + "  year: " + year + nl
               + "  month: " + month + nl
               + "  day: " + day + nl
               + "  precision: " + precision + nl;
    }

    public static String getTableName()
    {
        return tableName;
    }

    public static String getKeyName()
    {
        return keyName;
    }

    public String tableName()
    {
        return tableName;
    }

    public String keyName()
    {
        return keyName;
    }

    public static String getBioRecordKeyName()
    {
        return bioRecordKeyName;
    }

    public static String getTextName()
    {
        return textName;
    }

    public static String getDateName()
    {
        return dateName;
    }

    public static String getYearName()
    {
        return yearName;
    }

    public static String getMonthName()
    {
        return monthName;
    }

    public static String getDayName()
    {
        return dayName;
    }

    public static String getPrecisionName()
    {
        return precisionName;
    }
}
