/*
 * Maps a row of the linguisticElement table, holding a type key and a name, onto a DataBean whose
 * instances share one cache for the class. The static block creates that cache at class load only
 * when the current Configuration gives a positive size for this class; otherwise get always
 * returns null. initialise fills the two fields from the inherited resultSet by column name, clear
 * resets them, and each setter marks the bean dirty only on an actual change.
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
 * LinguisticElementDataBean is a data bean class for the LinguisticElement table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class LinguisticElementDataBean
    extends DataBean
{
    private static final String tableName = "linguisticElement";
    private static final String keyName = "lingelemkey";
    private static final String typeKeyName = "lingelemtypekey";
    private static final String nameName = "lingelemname";

    /**
     * Read through getInt, so a NULL column becomes 0, the same value clear sets.
     */
    protected int typeKey;
    protected String name;

    /**
     * Shared by every instance of every subclass, because it is a static field of this abstract
     * class.
     */
    protected static Map cache = null;

    /**
     * A failure in currentConfiguration is logged, not rethrown, so class loading still succeeds
     * and caching stays off; a size of 0 or less also leaves the cache null.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("LinguisticElement::static: Exception: ", ex);
        }

        int size = 0;

        if (    config != null
             && (size = config.getDataBeanCacheSize(LinguisticElementDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Cache-only lookup using the boxed key; it yields null on a miss or when no cache was
     * configured.
     */
    public static LinguisticElementDataBean get(int key)
    {
        LinguisticElementDataBean bean = null;

        if (cache != null)
        {
            bean = (LinguisticElementDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public LinguisticElementDataBean()
    {
        super(cache);
    }

    public LinguisticElementDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    /**
     * Hands the key and the row's ResultSet to the base together with the shared cache.
     */
    public LinguisticElementDataBean(int k, ResultSet rs)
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
     * Any exception while reading the columns, such as a wrong column name, is logged and rethrown
     * as a DatabaseException with the cause's text.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            typeKey = resultSet.getInt(getTypeKeyName());
            name = resultSet.getString(getNameName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "LinguisticElementDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "LinguisticElementDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    /**
     * Base state is cleared before the fields return to 0 and null.
     */
    public void clear()
        throws DatabaseException
    {
        super.clear();

        typeKey = 0;
        name = null;
    }

    public int getTypeKey()
    {
        return typeKey;
    }

    /**
     * Setting the current value again, for example 3 to 3, leaves the dirty flag untouched.
     */
    public void setTypeKey(int value)
    {
        if(typeKey != value)
        {
            typeKey = value;
            setDirty(true);
        }
    }

    public String getName()
    {
        return name;
    }

    /**
     * Treats two nulls as equal and null against text as a change, checking both before calling
     * equals.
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
     * Multi-line dump built with the system line separator.
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "LinguisticElementDataBean: " + key + nl
               + "  typeKey: " + typeKey + nl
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

    public String tableName()
    {
        return tableName;
    }

    public String keyName()
    {
        return keyName;
    }

    /**
     * Column names used both by initialise and by callers that build queries.
     */
    public static String getTypeKeyName()
    {
        return typeKeyName;
    }

    public static String getNameName()
    {
        return nameName;
    }
}
