/*
 * Holds the code, English name, native name and interface-language flag of one language row, and
 * ties them to the DataBean base through a cache shared by every instance. The static block
 * decides once, when the class loads, whether that cache exists, using the size the current
 * Configuration gives for this class. initialise copies the four columns out of the inherited
 * resultSet using the column names held in the constants, and clear puts the same fields back to
 * their empty values. Each setter calls setDirty(true) only when the stored value really changes,
 * so a bean whose values are set again to the same values stays clean.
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
 * LanguageDataBean is a data bean class for the Language table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class LanguageDataBean
    extends DataBean
{
    /**
     * Table and column names used by initialise and returned by the static getters; a name missing
     * from the result set makes the read throw, which initialise reports as a DatabaseException.
     */
    private static final String tableName = "language";
    private static final String keyName = "langkey";
    private static final String codeName = "langcode";
    private static final String englishName = "langenglish";
    private static final String nativeName = "langnative";
    private static final String interfaceLanguageName = "langinterfacelanguage";

    protected String code;
    protected String english;
    /**
     * Named with an underscore because native is a Java keyword.
     */
    protected String _native;
    protected boolean interfaceLanguage;

    /**
     * One map for the class, shared by all instances and handed to every DataBean constructor; it
     * stays null when caching is disabled.
     */
    protected static Map cache = null;

    /**
     * Runs once at class load. If the configuration cannot be obtained, the exception is only
     * logged and cache stays null, so the class still loads and beans work without caching.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("Language::static: Exception: ", ex);
        }

        int size = 0;

        // The size is assigned inside the condition, so it is read only when config is non-null; a
        // configured size of 0 or below leaves caching off, while a size of 50 passes 50 to
        // RollingCache to build a synchronised map.
        if (    config != null
             && (size = config.getDataBeanCacheSize(LanguageDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Looks only in the cache and never in the database: returns null when caching is off or no
     * bean is held under the key. The key is boxed because the map is keyed by Integer objects.
     */
    public static LanguageDataBean get(int key)
    {
        LanguageDataBean bean = null;

        if (cache != null)
        {
            bean = (LanguageDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public LanguageDataBean()
    {
        super(cache);
    }

    /**
     * Passes a null ResultSet to the base, unlike the two-argument form, which supplies the row.
     */
    public LanguageDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public LanguageDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    /**
     * Reports 0 rather than failing when caching is disabled.
     */
    public static int getCacheCount()
        throws DatabaseException
    {
        return (cache == null) ? 0 : cache.size();
    }

    /**
     * JDBC gives null for a NULL string column and false for a NULL boolean, so a row with no flag
     * reads as not an interface language. Any exception, such as a missing column, is logged and
     * rethrown as a DatabaseException carrying the cause's text.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            code = resultSet.getString(getCodeName());
            english = resultSet.getString(getEnglishName());
            _native = resultSet.getString(getNativeName());
            interfaceLanguage = resultSet.getBoolean(getInterfaceLanguageName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "LanguageDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "LanguageDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    /**
     * Lets the base clear its state first, then resets each field to the value a NULL column would
     * have produced.
     */
    public void clear()
        throws DatabaseException
    {
        super.clear();

        code = null;
        english = null;
        _native = null;
        interfaceLanguage = false;
    }

    public String getCode()
    {
        return code;
    }

    /**
     * Null-safe change test: "en" to "en" or null to null leaves the bean clean, while "en" to
     * null or null to "en" stores the value and marks the bean dirty.
     */
    public void setCode(String value)
    {
        if((code == null && value != null) || (code != null && (value == null || !code.equals(value))))
        {
            code = value;
            setDirty(true);
        }
    }

    public String getEnglish()
    {
        return english;
    }

    public void setEnglish(String value)
    {
        if((english == null && value != null) || (english != null && (value == null || !english.equals(value))))
        {
            english = value;
            setDirty(true);
        }
    }

    public String getNative()
    {
        return _native;
    }

    public void setNative(String value)
    {
        if((_native == null && value != null) || (_native != null && (value == null || !_native.equals(value))))
        {
            _native = value;
            setDirty(true);
        }
    }

    public boolean getInterfaceLanguage()
    {
        return interfaceLanguage;
    }

    /**
     * A primitive comparison is enough here; only a real flip of the flag marks the bean dirty.
     */
    public void setInterfaceLanguage(boolean value)
    {
        if(interfaceLanguage != value)
        {
            interfaceLanguage = value;
            setDirty(true);
        }
    }

    /**
     * Uses the platform line separator, with one field per line indented two spaces and a
     * separator at the end.
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "LanguageDataBean: " + key + nl
               + "  code: " + code + nl
               + "  english: " + english + nl
               + "  native: " + _native + nl
               + "  interfaceLanguage: " + interfaceLanguage + nl;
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
     * Instance forms of getTableName and getKeyName, for code that holds a bean rather than naming
     * its class.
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
     * These static getters supply the column names that initialise reads, so queries and the
     * reader share one source.
     */
    public static String getCodeName()
    {
        return codeName;
    }

    public static String getEnglishName()
    {
        return englishName;
    }

    public static String getNativeName()
    {
        return nativeName;
    }

    public static String getInterfaceLanguageName()
    {
        return interfaceLanguageName;
    }
}
