/*
 * Maps a taxonCountry row, which links a taxon key to a country key and carries a has-records
 * flag, onto a bean. When the class loads, a cache is created if the current Configuration gives
 * this class a positive size, and every constructor passes it, possibly null, to DataBean.
 * initialise copies the three columns from the inherited resultSet. Each setter marks the bean
 * dirty only when its value changes.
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
 * TaxonCountryDataBean is a data bean class for the TaxonCountry table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class TaxonCountryDataBean
    extends DataBean
{
    private static final String tableName = "taxonCountry";
    private static final String keyName = "taxoncountrykey";
    private static final String taxonKeyName = "taxoncountrytaxonkey";
    private static final String countryKeyName = "taxoncountrycountrykey";
    private static final String hasRecordsName = "taxoncountryhasrecords";

    /**
     * Two int keys and a flag, holding 0, 0 and false until initialise or a setter fills them.
     */
    protected int taxonKey;
    protected int countryKey;
    protected boolean hasRecords;

    /**
     * This class's own cache, separate from the other bean classes' caches; null when caching is
     * off.
     */
    protected static Map cache = null;

    /**
     * A configuration failure is logged rather than thrown, so the class loads without a cache.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("TaxonCountry::static: Exception: ", ex);
        }

        int size = 0;

        if (    config != null
             && (size = config.getDataBeanCacheSize(TaxonCountryDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Reads the cache only; returns null when caching is off or the key is not cached.
     */
    public static TaxonCountryDataBean get(int key)
    {
        TaxonCountryDataBean bean = null;

        if (cache != null)
        {
            bean = (TaxonCountryDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public TaxonCountryDataBean()
    {
        super(cache);
    }

    public TaxonCountryDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public TaxonCountryDataBean(int k, ResultSet rs)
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
     * Reads by column name from the current row. Under JDBC a SQL NULL gives 0 for either key and
     * false for hasRecords, the same values clear sets.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            taxonKey = resultSet.getInt(getTaxonKeyName());
            countryKey = resultSet.getInt(getCountryKeyName());
            hasRecords = resultSet.getBoolean(getHasRecordsName());
            success = true;
        }
        catch(Exception e)
        {
            // Any read failure is logged and rethrown as DatabaseException with only the original
            // message.
            String s = "TaxonCountryDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "TaxonCountryDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        super.clear();

        taxonKey = 0;
        countryKey = 0;
        hasRecords = false;
    }

    public int getTaxonKey()
    {
        return taxonKey;
    }

    /**
     * Setting 12 on a bean already holding 12 leaves the dirty flag alone; any other value sets
     * it. setCountryKey works the same way.
     */
    public void setTaxonKey(int value)
    {
        if(taxonKey != value)
        {
            taxonKey = value;
            setDirty(true);
        }
    }

    public int getCountryKey()
    {
        return countryKey;
    }

    public void setCountryKey(int value)
    {
        if(countryKey != value)
        {
            countryKey = value;
            setDirty(true);
        }
    }

    public boolean getHasRecords()
    {
        return hasRecords;
    }

    /**
     * Marks the bean dirty only when the flag actually flips.
     */
    public void setHasRecords(boolean value)
    {
        if(hasRecords != value)
        {
            hasRecords = value;
            setDirty(true);
        }
    }

    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "TaxonCountryDataBean: " + key + nl
               + "  taxonKey: " + taxonKey + nl
               + "  countryKey: " + countryKey + nl
               + "  hasRecords: " + hasRecords + nl;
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

    public static String getTaxonKeyName()
    {
        return taxonKeyName;
    }

    public static String getCountryKeyName()
    {
        return countryKeyName;
    }

    public static String getHasRecordsName()
    {
        return hasRecordsName;
    }
}
