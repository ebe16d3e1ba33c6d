/*
 * Maps a row of the indexerConcept table onto a single linguistic element key, on top of the
 * abstract DataBean base. A class-wide cache map is created once in the static initialiser when
 * the configuration gives a positive size. Every constructor hands that map to the base class, and
 * get and getCacheCount read it. initialise reads the one column from the inherited result set,
 * setLinguisticElementKey flags the bean dirty only on a change, and clear resets the key to 0.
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
 * IndexerConceptDataBean is a data bean class for the IndexerConcept table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class IndexerConceptDataBean
    extends DataBean
{
    /**
     * Names used both by initialise to read the row and by callers through the static getters.
     */
    private static final String tableName = "indexerConcept";
    private static final String keyName = "indexerconceptkey";
    private static final String linguisticElementKeyName = "indexerconceptlingelemkey";

    protected int linguisticElementKey;

    /**
     * Shared by all instances of this class; remains null when the configured size is not positive
     * or the configuration could not be read.
     */
    protected static Map cache = null;

    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("IndexerConcept::static: Exception: ", ex);
        }

        int size = 0;

        // The short-circuit skips the size lookup when config is null, so no cache is made in that
        // case.
        if (    config != null
             && (size = config.getDataBeanCacheSize(IndexerConceptDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    public static IndexerConceptDataBean get(int key)
    {
        IndexerConceptDataBean bean = null;

        if (cache != null)
        {
            // Returns null both on a miss and when caching is disabled; no row is loaded from the
            // database here.
            bean = (IndexerConceptDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public IndexerConceptDataBean()
    {
        super(cache);
    }

    public IndexerConceptDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public IndexerConceptDataBean(int k, ResultSet rs)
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
            // A SQL NULL in this column is read as 0 by getInt, the same value clear sets.
            linguisticElementKey = resultSet.getInt(getLinguisticElementKeyName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "IndexerConceptDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "IndexerConceptDataBean: Could not read record " + key;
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
        // Setting the value it already holds, for example 7 to 7, leaves the dirty flag untouched.
        if(linguisticElementKey != value)
        {
            linguisticElementKey = value;
            setDirty(true);
        }
    }

    public String toString()
    {
        String nl = System.getProperty("line.separator");

        // The key and the linguistic element key are each printed on their own line.
        return "IndexerConceptDataBean: " + key + nl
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
