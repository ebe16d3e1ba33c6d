/*
 * Maps one row of the providerMapping table onto a bean that links a provider key to a code key,
 * both plain ints. A static block creates a shared per-class cache when the configuration gives a
 * positive size. get looks beans up in that cache, and the constructors pass it to the DataBean
 * base. initialise fills both keys from the current result set, the setters flag the bean dirty
 * only when a key actually changes, and clear sets both back to 0.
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
 * ProviderMappingDataBean is a data bean class for the ProviderMapping table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class ProviderMappingDataBean
    extends DataBean
{
    private static final String tableName = "providerMapping";
    private static final String keyName = "provmapkey";
    private static final String providerKeyName = "provmapproviderkey";
    private static final String codeKeyName = "provmapcodekey";

    protected int providerKey;
    protected int codeKey;

    /**
     * Stays null when caching is not configured, in which case get returns null and getCacheCount
     * returns 0.
     */
    protected static Map cache = null;

    static
    {
        Configuration config = null;
        try {
            // A failure to get the configuration is only logged, so loading the class never fails
            // on it; the bean just goes without a cache.
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("ProviderMapping::static: Exception: ", ex);
        }

        int size = 0;

        // config.getDataBeanCacheSize is called only when config is non-null. For example, a size
        // of 20 creates a synchronised rolling cache for 20 entries, while 0 or less creates
        // nothing.
        if (    config != null
             && (size = config.getDataBeanCacheSize(ProviderMappingDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    public static ProviderMappingDataBean get(int key)
    {
        ProviderMappingDataBean bean = null;

        if (cache != null)
        {
            // The int key is boxed to match the Integer keys the map is looked up by. An absent
            // entry yields null.
            bean = (ProviderMappingDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public ProviderMappingDataBean()
    {
        super(cache);
    }

    public ProviderMappingDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    /**
     * Reads from a row the caller has already positioned. The int-only constructor passes a null
     * result set instead.
     */
    public ProviderMappingDataBean(int k, ResultSet rs)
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
            // JDBC getInt returns 0 for a SQL NULL, so a row with no provider or code gives key 0
            // rather than an error.
            providerKey = resultSet.getInt(getProviderKeyName());
            codeKey = resultSet.getInt(getCodeKeyName());
            success = true;
        }
        catch(Exception e)
        {
            // An unknown column name or a closed result set ends up here and is rethrown as a
            // DatabaseException carrying the original exception's text.
            String s = "ProviderMappingDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "ProviderMappingDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        // The base class is cleared before the two keys return to 0, the value a NULL column would
        // give.
        super.clear();

        providerKey = 0;
        codeKey = 0;
    }

    public int getProviderKey()
    {
        return providerKey;
    }

    public void setProviderKey(int value)
    {
        // Only a different value changes the field and sets the dirty flag; writing the same key
        // twice leaves the bean clean.
        if(providerKey != value)
        {
            providerKey = value;
            setDirty(true);
        }
    }

    public int getCodeKey()
    {
        return codeKey;
    }

    public void setCodeKey(int value)
    {
        if(codeKey != value)
        {
            codeKey = value;
            setDirty(true);
        }
    }

    public String toString()
    {
        // Each field goes on its own line using the platform separator, which makes log output
        // readable on any system.
        String nl = System.getProperty("line.separator");

        return "ProviderMappingDataBean: " + key + nl
               + "  providerKey: " + providerKey + nl
               + "  codeKey: " + codeKey + nl;
    }

    /**
     * The static form needs no instance, and keyName below returns the same constant through an
     * instance.
     */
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

    /**
     * initialise uses these column-name getters, so renaming a column means changing the constant
     * only once.
     */
    public static String getProviderKeyName()
    {
        return providerKeyName;
    }

    public static String getCodeKeyName()
    {
        return codeKeyName;
    }
}
