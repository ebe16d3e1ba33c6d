/*
 * Maps a row of the indexerStatus table onto one linguistic element key, on top of the abstract
 * DataBean base. The static initialiser builds a class-wide cache map from the configured size,
 * and only when that size is positive. Every constructor passes the map to the base class, and get
 * and getCacheCount read from it. initialise reads the single column from the inherited result
 * set, the setter sets the dirty flag only on a change, and clear resets the key to 0.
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
 * IndexerStatusDataBean is a data bean class for the IndexerStatus table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class IndexerStatusDataBean
    extends DataBean
{
    /**
     * Lower-case column names, read by initialise and returned by the static getters.
     */
    private static final String tableName = "indexerStatus";
    private static final String keyName = "indexerstatuskey";
    private static final String linguisticElementKeyName = "indexerstatuslingelemkey";

    protected int linguisticElementKey;

    /**
     * One cache serves every instance of this class. It is null whenever no positive size was
     * configured or the configuration lookup threw.
     */
    protected static Map cache = null;

    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("IndexerStatus::static: Exception: ", ex);
        }

        int size = 0;

        // When config is null the size call is skipped by short-circuit evaluation, so nothing is
        // cached.
        if (    config != null
             && (size = config.getDataBeanCacheSize(IndexerStatusDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    public static IndexerStatusDataBean get(int key)
    {
        IndexerStatusDataBean bean = null;

        if (cache != null)
        {
            // Returns null on a miss or with caching off; a hit needs an entry stored under an
            // Integer equal to key.
            bean = (IndexerStatusDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public IndexerStatusDataBean()
    {
        super(cache);
    }

    public IndexerStatusDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public IndexerStatusDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    public static int getCacheCount()
        throws DatabaseException
    {
        return (cache == null) ? 0 : cache.size();
    }

    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            // getInt turns a SQL NULL into 0, so a null link cannot be told apart from a stored 0.
            linguisticElementKey = resultSet.getInt(getLinguisticElementKeyName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "IndexerStatusDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "IndexerStatusDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        super.clear();

        linguisticElementKey = 0;
    }

    public int getLinguisticElementKey()
    {
        return linguisticElementKey;
    }

    public void setLinguisticElementKey(int value)
    {
        // Assigning an equal value does not touch the dirty flag; changing 3 to 4 sets it.
        if(linguisticElementKey != value)
        {
            linguisticElementKey = value;
            setDirty(true);
        }
    }

    public String toString()
    {
        String nl = System.getProperty("line.separator");

        // The key is printed first, then the linguistic element key, each on its own line.
        return "IndexerStatusDataBean: " + key + nl
               + "  linguisticElementKey: " + linguisticElementKey + nl;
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

    public static String getLinguisticElementKeyName()
    {
        return linguisticElementKeyName;
    }
}
