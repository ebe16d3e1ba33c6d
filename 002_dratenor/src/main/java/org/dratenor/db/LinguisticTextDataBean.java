/*
 * Maps one linguisticText row, which holds an element key, a language key and a text string, onto
 * a DataBean whose instances share one static cache for the class. The cache is built once at
 * class load from the size configured for this class. It is absent when that size is not positive
 * or the configuration lookup fails. initialise reads the three columns from the inherited
 * resultSet, clear resets them, and setters flag the bean dirty only when a value changes.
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
 * LinguisticTextDataBean is a data bean class for the LinguisticText table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class LinguisticTextDataBean
    extends DataBean
{
    private static final String tableName = "linguisticText";
    private static final String keyName = "lingtextkey";
    private static final String elementKeyName = "lingtextelementkey";
    private static final String languageKeyName = "lingtextlanguagekey";
    private static final String textName = "lingtexttext";

    /**
     * Both keys are read through getInt, so a NULL column becomes 0, matching what clear sets.
     */
    protected int elementKey;
    protected int languageKey;
    protected String text;

    /**
     * Static, so one map serves every instance; null means caching is off.
     */
    protected static Map cache = null;

    /**
     * For example, a configured size of 100 yields a synchronised RollingCache map of that size,
     * while a size of 0 or less, or a failed configuration lookup, leaves cache null.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("LinguisticText::static: Exception: ", ex);
        }

        int size = 0;

        if (    config != null
             && (size = config.getDataBeanCacheSize(LinguisticTextDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Consults only the cache; a miss or a disabled cache returns null, and nothing is loaded
     * here.
     */
    public static LinguisticTextDataBean get(int key)
    {
        LinguisticTextDataBean bean = null;

        if (cache != null)
        {
            bean = (LinguisticTextDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public LinguisticTextDataBean()
    {
        super(cache);
    }

    /**
     * Supplies only the key and the cache, with a null ResultSet.
     */
    public LinguisticTextDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public LinguisticTextDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    /**
     * Returns 0 when caching is off.
     */
    public static int getCacheCount()
        throws DatabaseException
    {
        return (cache == null) ? 0 : cache.size();
    }

    /**
     * Reads elementKey, languageKey and text by column name, so the column order in the query does
     * not matter. Any failure is logged and surfaces as a DatabaseException with the cause's text.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            elementKey = resultSet.getInt(getElementKeyName());
            languageKey = resultSet.getInt(getLanguageKeyName());
            text = resultSet.getString(getTextName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "LinguisticTextDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "LinguisticTextDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    /**
     * After the base has cleared, the fields go back to the defaults a NULL row would give.
     */
    public void clear()
        throws DatabaseException
    {
        super.clear();

        elementKey = 0;
        languageKey = 0;
        text = null;
    }

    public int getElementKey()
    {
        return elementKey;
    }

    /**
     * Integer keys are compared with !=, so 7 to 7 keeps the bean clean and 7 to 8 marks it dirty.
     */
    public void setElementKey(int value)
    {
        if(elementKey != value)
        {
            elementKey = value;
            setDirty(true);
        }
    }

    public int getLanguageKey()
    {
        return languageKey;
    }

    public void setLanguageKey(int value)
    {
        if(languageKey != value)
        {
            languageKey = value;
            setDirty(true);
        }
    }

    public String getText()
    {
        return text;
    }

    /**
     * Null-safe comparison before equals: null to null is no change, while null to "x" is.
     */
    public void setText(String value)
    {
        if((text == null && value != null) || (text != null && (value == null || !text.equals(value))))
        {
            text = value;
            setDirty(true);
        }
    }

    /**
     * One labelled field per line, separated by the platform line separator.
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "LinguisticTextDataBean: " + key + nl
               + "  elementKey: " + elementKey + nl
               + "  languageKey: " + languageKey + nl
               + "  text: " + text + nl;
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
     * Instance versions of the static table and key getters.
     */
    public String tableName()
    {
        return tableName;
    }

    public String keyName()
    {
        return keyName;
    }

    /**
     * Column names that initialise passes to the result set.
     */
    public static String getElementKeyName()
    {
        return elementKeyName;
    }

    public static String getLanguageKeyName()
    {
        return languageKeyName;
    }

    public static String getTextName()
    {
        return textName;
    }
}
