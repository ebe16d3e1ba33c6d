/*
 * Maps one row of the providerCode table (an index key and a code) onto fields, with a cache of
 * beans by record key held by this class. The cache is built once in the static block from the
 * configuration and passed to DataBean by every constructor. get only reads it. Setters flag the
 * bean dirty only on a real change.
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
 * ProviderCodeDataBean is a data bean class for the ProviderCode table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class ProviderCodeDataBean
    extends DataBean
{
    private static final String tableName = "providerCode";
    private static final String keyName = "provcodekey";
    private static final String indexKeyName = "provcodeindexkey";
    private static final String codeName = "provcodecode";

    protected int indexKey;
    protected String code;

    /**
     * Null unless the configuration gives org.dratenor.db.ProviderCodeDataBean a size above 0.
     */
    protected static Map cache = null;

    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            // Logged only; the class loads with caching off.
            logger.error("ProviderCode::static: Exception: ", ex);
        }

        int size = 0;

        if (    config != null
             && (size = config.getDataBeanCacheSize(ProviderCodeDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Returns null on a miss or when there is no cache, never reading the database.
     */
    public static ProviderCodeDataBean get(int key)
    {
        ProviderCodeDataBean bean = null;

        if (cache != null)
        {
            bean = (ProviderCodeDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public ProviderCodeDataBean()
    {
        super(cache);
    }

    public ProviderCodeDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public ProviderCodeDataBean(int k, ResultSet rs)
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
     * The inherited resultSet must be on a row. An SQL NULL index key arrives as 0, the same value
     * clear sets.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            indexKey = resultSet.getInt(getIndexKeyName());
            code = resultSet.getString(getCodeName());
            success = true;
        }
        catch(Exception e)
        {
            // Logged and rethrown as DatabaseException with only the text of the cause; indexKey
            // may already hold its new value.
            String s = "ProviderCodeDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "ProviderCodeDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        super.clear();

        indexKey = 0;
        code = null;
    }

    public int getIndexKey()
    {
        return indexKey;
    }

    public void setIndexKey(int value)
    {
        if(indexKey != value)
        {
            indexKey = value;
            setDirty(true);
        }
    }

    public String getCode()
    {
        return code;
    }

    /**
     * Two nulls or equal strings do not call setDirty; any other pair does.
     */
    public void setCode(String value)
    {
        if((code == null && value != null) || (code != null && (value == null || !code.equals(value))))
        {
            code = value;
            setDirty(true);
        }
    }

    /**
     * Key 4 gives "ProviderCodeDataBean: 4", followed by indented index key and code lines.
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "ProviderCodeDataBean: " + key + nl
               + "  indexKey: " + indexKey + nl
               + "  code: " + code + nl;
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
     * Same constants as the static getters, reached through an instance.
     */
    public String tableName()
    {
        return tableName;
    }

    public String keyName()
    {
        return keyName;
    }

    public static String getIndexKeyName()
    {
        return indexKeyName;
    }

    public static String getCodeName()
    {
        return codeName;
    }
}
