/*
 * Holds one row of the taxonResource table, which pairs a taxon key with a resource key and a flag
 * for whether records exist. It follows the same pattern as TaxonDataBean: a class-wide cache
 * created at class loading only for a positive configured size, constructors that hand that cache
 * to DataBean, initialise reading the three columns from the inherited result set, and setters
 * that set the dirty flag only when the value changes.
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
 * TaxonResourceDataBean is a data bean class for the TaxonResource table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class TaxonResourceDataBean
    extends DataBean
{
    /**
     * The column labels read by initialise. The table name is spelled taxonResource, the same
     * spelling the SQL in MySQLDataBeanFactory uses.
     */
    private static final String tableName = "taxonResource";
    private static final String keyName = "taxonresourcekey";
    private static final String taxonKeyName = "taxonresourcetaxonkey";
    private static final String resourceKeyName = "taxonresourceresourcekey";
    private static final String hasRecordsName = "taxonresourcehasrecords";

    protected int taxonKey;
    protected int resourceKey;
    protected boolean hasRecords;

    /**
     * A separate static map from TaxonDataBean's, so taxon beans and taxon-resource beans never
     * share entries or counts.
     */
    protected static Map cache = null;

    /**
     * A failure to read the configuration, or a cache size of 0 or less, leaves cache null. get
     * and getCacheCount treat that as no caching.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("TaxonResource::static: Exception: ", ex);
        }

        int size = 0;

        if (    config != null
             && (size = config.getDataBeanCacheSize(TaxonResourceDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    public static TaxonResourceDataBean get(int key)
    {
        TaxonResourceDataBean bean = null;

        if (cache != null)
        {
            bean = (TaxonResourceDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public TaxonResourceDataBean()
    {
        super(cache);
    }

    public TaxonResourceDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public TaxonResourceDataBean(int k, ResultSet rs)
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
     * Reads both keys and the flag from the current row. SQL NULL becomes 0 for the keys and false
     * for the flag, because those are what ResultSet.getInt and getBoolean return for NULL. Any
     * exception is logged and rethrown as a DatabaseException with its text.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            taxonKey = resultSet.getInt(getTaxonKeyName());
            resourceKey = resultSet.getInt(getResourceKeyName());
            hasRecords = resultSet.getBoolean(getHasRecordsName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "TaxonResourceDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "TaxonResourceDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        super.clear();

        taxonKey = 0;
        resourceKey = 0;
        hasRecords = false;
    }

    public int getTaxonKey()
    {
        return taxonKey;
    }

    public void setTaxonKey(int value)
    {
        if(taxonKey != value)
        {
            taxonKey = value;
            setDirty(true);
        }
    }

    public int getResourceKey()
    {
        return resourceKey;
    }

    public void setResourceKey(int value)
    {
        if(resourceKey != value)
        {
            resourceKey = value;
            setDirty(true);
        }
    }

    public boolean getHasRecords()
    {
        return hasRecords;
    }

    /**
     * Compared with !=, like the int setters, so storing the same flag again does not mark the
     * bean dirty.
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

        return "TaxonResourceDataBean: " + key + nl
               + "  taxonKey: " + taxonKey + nl
               + "  resourceKey: " + resourceKey + nl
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

    public static String getResourceKeyName()
    {
        return resourceKeyName;
    }

    public static String getHasRecordsName()
    {
        return hasRecordsName;
    }
}
