/*
 * Maps a linguisticType row, which carries only a name beside its key, onto a DataBean using a
 * static cache shared by every instance. Whether that cache exists is settled once when the class
 * loads, from the size the current Configuration gives this class. initialise copies the name from
 * the inherited resultSet, clear resets it to null, and setName marks the bean dirty only when the
 * name really changes.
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
 * LinguisticTypeDataBean is a data bean class for the LinguisticType table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class LinguisticTypeDataBean
    extends DataBean
{
    private static final String tableName = "linguisticType";
    private static final String keyName = "lingtypekey";
    private static final String nameName = "lingtypename";

    /**
     * Null when the column is SQL NULL or after clear.
     */
    protected String name;

    protected static Map cache = null;

    /**
     * Logs and swallows a configuration failure; with no configuration, or a size of 0 or less,
     * the cache stays null.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("LinguisticType::static: Exception: ", ex);
        }

        int size = 0;

        if (    config != null
             && (size = config.getDataBeanCacheSize(LinguisticTypeDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Returns the cached bean for the boxed key, or null if there is none or caching is disabled.
     */
    public static LinguisticTypeDataBean get(int key)
    {
        LinguisticTypeDataBean bean = null;

        if (cache != null)
        {
            bean = (LinguisticTypeDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public LinguisticTypeDataBean()
    {
        super(cache);
    }

    /**
     * Key-only form; the ResultSet argument passed to the base is null.
     */
    public LinguisticTypeDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public LinguisticTypeDataBean(int k, ResultSet rs)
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
     * Errors reading the name column are logged and rethrown as a DatabaseException.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            name = resultSet.getString(getNameName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "LinguisticTypeDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "LinguisticTypeDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        super.clear();

        name = null;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Two nulls count as equal; "noun" to "Noun" is a change because String.equals is
     * case-sensitive.
     */
    public void setName(String value)
    {
        if((name == null && value != null) || (name != null && (value == null || !name.equals(value))))
        {
            name = value;
            setDirty(true);
        }
    }

    /**
     * Produces two lines: the key, then the indented name.
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "LinguisticTypeDataBean: " + key + nl
               + "  name: " + name + nl;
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

    public static String getNameName()
    {
        return nameName;
    }
}
