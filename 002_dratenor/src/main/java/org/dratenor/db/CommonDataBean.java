/*
 * Maps one row of the common table onto a bean that DataBean reads, writes, deletes and caches.
 * The row holds three integer keys, several text columns and a modification timestamp. A
 * class-wide cache is built once when the class loads, sized by the configuration entry for this
 * class name, and every instance receives it through its constructor. DataBean puts a bean into
 * that cache after each successful read or write. initialise copies the columns out of the current
 * row by the names the static getters return. Each setter sets the dirty flag only when the stored
 * value actually changes, and clear returns the bean to an empty, unstored state.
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
 * CommonDataBean is a data bean class for the Common table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class CommonDataBean
    extends DataBean
{
    private static final String tableName = "common";
    private static final String keyName = "commonkey";
    private static final String gsdKeyName = "commongsdkey";
    private static final String sciKeyName = "commonscikey";
    private static final String refKeyName = "commonrefkey";
    private static final String nameName = "commonname";
    private static final String languageName = "commonlanguage";
    private static final String countryName = "commoncountry";
    private static final String commentName = "commoncomment";
    private static final String checkedName = "commonchecked";
    private static final String specCodeName = "commonspeccode";
    private static final String modifiedDateName = "commonmodifieddate";

    protected int gsdKey;
    protected int sciKey;
    protected int refKey;
    protected String name;
    protected String language;
    protected String country;
    protected String comment;
    protected String checked;
    protected String specCode;
    protected Timestamp modifiedDate;

    /**
     * Null when no configuration could be obtained or its size is not positive; in that case get
     * always returns null and getCacheCount returns 0.
     */
    protected static Map cache = null;

    static
    {
        Configuration config = null;
        try {
            // A configuration failure is logged rather than thrown, so loading the class never
            // fails here; the bean simply runs uncached.
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("Common::static: Exception: ", ex);
        }

        int size = 0;

        // The size lookup happens inside the condition and only once config is known to be
        // non-null.
        if (    config != null
             && (size = config.getDataBeanCacheSize(CommonDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * A cache-only lookup that never touches the database: it returns null both when caching is
     * off and when the key was never read, written or has left the cache, so callers must fall
     * back to the constructor.
     */
    public static CommonDataBean get(int key)
    {
        CommonDataBean bean = null;

        if (cache != null)
        {
            bean = (CommonDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public CommonDataBean()
    {
        super(cache);
    }

    /**
     * Queries the row by key through the read SQL from getReadString and throws
     * DatabaseReadException when no row has key k.
     */
    public CommonDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    /**
     * Takes the values from the current row of rs, which the caller has already advanced with
     * next; rs is not closed or released here.
     */
    public CommonDataBean(int k, ResultSet rs)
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
     * Callable only while DataBean's constructor has resultSet set; any SQL or null-pointer
     * failure becomes a DatabaseException whose message includes the underlying error.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            // getInt yields 0 for an SQL NULL, so a missing gsd, sci or ref key reads as 0, the
            // same value as NULL_KEY.
            gsdKey = resultSet.getInt(getGsdKeyName());
            sciKey = resultSet.getInt(getSciKeyName());
            refKey = resultSet.getInt(getRefKeyName());
            name = resultSet.getString(getNameName());
            language = resultSet.getString(getLanguageName());
            country = resultSet.getString(getCountryName());
            comment = resultSet.getString(getCommentName());
            checked = resultSet.getString(getCheckedName());
            specCode = resultSet.getString(getSpecCodeName());
            // getTimestamp yields null for an SQL NULL, so modifiedDate stays null rather than
            // defaulting to a time.
            modifiedDate = resultSet.getTimestamp(getModifiedDateName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "CommonDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "CommonDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        // Must come before the field resets: the base removes the bean from the cache under its
        // current key only if the cache holds this very instance, then resets key, stored and
        // dirty.
        super.clear();

        // Zero matches what initialise reads for a NULL key column.
        gsdKey = 0;
        sciKey = 0;
        refKey = 0;
        name = null;
        language = null;
        country = null;
        comment = null;
        checked = null;
        specCode = null;
        modifiedDate = null;
    }

    public int getGsdKey()
    {
        return gsdKey;
    }

    public void setGsdKey(int value)
    {
        // Primitive comparison: setting 5 on a bean holding 5 leaves dirty unchanged, while 5 to 6
        // sets it.
        if(gsdKey != value)
        {
            gsdKey = value;
            setDirty(true);
        }
    }

    public int getSciKey()
    {
        return sciKey;
    }

    public void setSciKey(int value)
    {
        if(sciKey != value)
        {
            sciKey = value;
            setDirty(true);
        }
    }

    public int getRefKey()
    {
        return refKey;
    }

    public void setRefKey(int value)
    {
        if(refKey != value)
        {
            refKey = value;
            setDirty(true);
        }
    }

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        // Null-aware change test: null to null and "x" to "x" keep the flag, null to "x" or "x" to
        // null set it.
        if((name == null && value != null) || (name != null && (value == null || !name.equals(value))))
        {
            name = value;
            setDirty(true);
        }
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String value)
    {
        if((language == null && value != null) || (language != null && (value == null || !language.equals(value))))
        {
            language = value;
            setDirty(true);
        }
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String value)
    {
        if((country == null && value != null) || (country != null && (value == null || !country.equals(value))))
        {
            country = value;
            setDirty(true);
        }
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment(String value)
    {
        if((comment == null && value != null) || (comment != null && (value == null || !comment.equals(value))))
        {
            comment = value;
            setDirty(true);
        }
    }

    public String getChecked()
    {
        return checked;
    }

    public void setChecked(String value)
    {
        if((checked == null && value != null) || (checked != null && (value == null || !checked.equals(value))))
        {
            checked = value;
            setDirty(true);
        }
    }

    public String getSpecCode()
    {
        return specCode;
    }

    public void setSpecCode(String value)
    {
        if((specCode == null && value != null) || (specCode != null && (value == null || !specCode.equals(value))))
        {
            specCode = value;
            setDirty(true);
        }
    }

    public Timestamp getModifiedDate()
    {
        return modifiedDate;
    }

    public void setModifiedDate(Timestamp value)
    {
        // Timestamp.equals also compares nanoseconds, so two times in the same millisecond that
        // differ in nanos still count as a change.
        if((modifiedDate == null && value != null) || (modifiedDate != null && (value == null || !modifiedDate.equals(value))))
        {
            modifiedDate = value;
            setDirty(true);
        }
    }

    public String toString()
    {
        String nl = System.getProperty("line.separator");

        // Uses the platform line separator, one field per line after the key.
        return "CommonDataBean: " + key + nl
               + "  gsdKey: " + gsdKey + nl
               + "  sciKey: " + sciKey + nl
               + "  refKey: " + refKey + nl
               + "  name: " + name + nl
               + "  language: " + language + nl
               + "  country: " + country + nl
               + "  comment: " + comment + nl
               + "  checked: " + checked + nl
               + "  specCode: " + specCode + nl
               + "  modifiedDate: " + modifiedDate + nl;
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
     * Overrides the base default of null so DataBean can put the table name in its read error
     * message.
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
     * Column names used by initialise; these static getters let other classes reach them without
     * an instance.
     */
    public static String getGsdKeyName()
    {
        return gsdKeyName;
    }

    public static String getSciKeyName()
    {
        return sciKeyName;
    }

    public static String getRefKeyName()
    {
        return refKeyName;
    }

    public static String getNameName()
    {
        return nameName;
    }

    public static String getLanguageName()
    {
        return languageName;
    }

    public static String getCountryName()
    {
        return countryName;
    }

    public static String getCommentName()
    {
        return commentName;
    }

    public static String getCheckedName()
    {
        return checkedName;
    }

    public static String getSpecCodeName()
    {
        return specCodeName;
    }

    public static String getModifiedDateName()
    {
        return modifiedDateName;
    }
}
