/*
 * Maps one row of the collection table, holding an institution code and a collection code, onto a
 * bean that DataBean reads, writes, deletes and caches. A class-wide cache, sized from the
 * configuration entry for this class name, is built once when the class loads and passed to every
 * instance. DataBean adds each bean it reads or writes to that cache under its key. The
 * constructors choose how the row is read, and initialise copies both columns out of the current
 * row by the names the static getters return. The setters flag the bean dirty only when a value
 * really changes.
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
 * CollectionDataBean is a data bean class for the Collection table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class CollectionDataBean
    extends DataBean
{
    private static final String tableName = "collection";
    private static final String keyName = "collectionkey";
    private static final String institutionCodeName = "collectioninstitutioncode";
    private static final String collectionCodeName = "collectioncollectioncode";

    protected String institutionCode;
    protected String collectionCode;

    /**
     * Shared by all instances and left null when the configuration could not be obtained or gives
     * a size of zero or less; null turns caching off, so get returns null and getCacheCount
     * returns 0.
     */
    protected static Map cache = null;

    static
    {
        Configuration config = null;
        try {
            // A failure here is only logged, so the class still loads and runs without a cache.
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("Collection::static: Exception: ", ex);
        }

        int size = 0;

        // size is assigned inside the condition, so the cache size is looked up only once a
        // configuration was obtained.
        if (    config != null
             && (size = config.getDataBeanCacheSize(CollectionDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Looks only in the cache and never queries the database, returning null when caching is off
     * or no bean with this key is held; the boxed Integer matches the keys DataBean puts, so
     * get(7) finds the bean stored under 7.
     */
    public static CollectionDataBean get(int key)
    {
        CollectionDataBean bean = null;

        if (cache != null)
        {
            bean = (CollectionDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public CollectionDataBean()
    {
        super(cache);
    }

    /**
     * Reads the row with key k using the SQL from getReadString; if no row matches, DataBean
     * throws DatabaseReadException naming the table and key.
     */
    public CollectionDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    /**
     * Reads the row rs is already positioned on, so the caller must have called next first; no
     * statement is opened or released for rs here.
     */
    public CollectionDataBean(int k, ResultSet rs)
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
     * Works only during construction: DataBean sets resultSet just before calling this and nulls
     * it afterwards, so a later call fails on the null result set and ends in a DatabaseException.
     * Any JDBC error is logged and rethrown as DatabaseException carrying the original error text.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            institutionCode = resultSet.getString(getInstitutionCodeName());
            collectionCode = resultSet.getString(getCollectionCodeName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "CollectionDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "CollectionDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        // Runs first so the cache entry is removed under the old key before DataBean resets the
        // key to NULL_KEY and the flags to unstored and clean.
        super.clear();

        institutionCode = null;
        collectionCode = null;
    }

    public String getInstitutionCode()
    {
        return institutionCode;
    }

    public void setInstitutionCode(String value)
    {
        // Treats two nulls as equal: "A" to "A" or null to null leaves the flag alone, while "A"
        // to null or null to "A" sets it; write clears it again.
        if((institutionCode == null && value != null) || (institutionCode != null && (value == null || !institutionCode.equals(value))))
        {
            institutionCode = value;
            setDirty(true);
        }
    }

    public String getCollectionCode()
    {
        return collectionCode;
    }

    public void setCollectionCode(String value)
    {
        if((collectionCode == null && value != null) || (collectionCode != null && (value == null || !collectionCode.equals(value))))
        {
            collectionCode = value;
            setDirty(true);
        }
    }

    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "CollectionDataBean: " + key + nl
               + "  institutionCode: " + institutionCode + nl
               + "  collectionCode: " + collectionCode + nl;
    }

    public static String getTableName()
    {
        return tableName;
    }

    public static String getKeyName()
    {
        return keyName;
    }

    /**
     * Overrides DataBean's null default so the base class can name the table, as in "No collection
     * with key 5".
     */
    public String tableName()
    {
        return tableName;
    }

    public String keyName()
    {
        return keyName;
    }

    public static String getInstitutionCodeName()
    {
        return institutionCodeName;
    }

    public static String getCollectionCodeName()
    {
        return collectionCodeName;
    }
}
