/*
 * Maps one row of the geoRegion table onto a Java object, and keeps an optional rolling cache of
 * built beans keyed by the integer record key. The static initialiser sets up that cache once,
 * when the class loads, using the size configured for this class. The constructors hand the cache
 * to DataBean, along with a key and an optional ResultSet. initialise copies the six columns from
 * the inherited resultSet into protected fields, and each setter calls setDirty(true) only when
 * the new value differs from the old one. The static name getters supply the column labels that
 * initialise looks up, so renaming a column needs only its constant changed.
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
 * GeoRegionDataBean is a data bean class for the GeoRegion table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class GeoRegionDataBean
    extends DataBean
{
    /**
     * Table and column labels. initialise looks each column up by these names, so every label must
     * match a label in the result set or the whole read fails.
     */
    private static final String tableName = "geoRegion";
    private static final String keyName = "georegionkey";
    private static final String typeKeyName = "georegiontypekey";
    private static final String nameName = "georegionname";
    private static final String languageKeyName = "georegionlanguagekey";
    private static final String participantKeyName = "georegionparticipantkey";
    private static final String countryKeyName = "georegioncountrykey";
    private static final String modifiedDateName = "georegionmodifieddate";

    /**
     * Copies of the row's columns, filled by initialise and reset to 0 or null by clear.
     */
    protected int typeKey;
    protected String name;
    protected int languageKey;
    protected int participantKey;
    protected int countryKey;
    protected Timestamp modifiedDate;

    /**
     * Shared by all instances of this class's subclasses, and separate from the other bean
     * classes' caches. It stays null when the configuration cannot be read or gives a size of zero
     * or less.
     */
    protected static Map cache = null;

    static
    {
        Configuration config = null;
        try {
            // A failure here is only logged, so the class still loads and simply runs without a
            // cache.
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("GeoRegion::static: Exception: ", ex);
        }

        int size = 0;

        // size is assigned inside the condition only when config is non-null. A returned size of
        // 0, for example, leaves cache null.
        if (    config != null
             && (size = config.getDataBeanCacheSize(GeoRegionDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Looks up an already-built bean without querying the database, and returns null on a miss or
     * when caching is off. The int is boxed because Integer keys match by value, so 42 finds an
     * entry stored under Integer 42.
     */
    public static GeoRegionDataBean get(int key)
    {
        GeoRegionDataBean bean = null;

        if (cache != null)
        {
            bean = (GeoRegionDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    /**
     * Passes only the class cache to DataBean, with no key or row.
     */
    public GeoRegionDataBean()
    {
        super(cache);
    }

    /**
     * Same as the two-argument form with a null ResultSet.
     */
    public GeoRegionDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    /**
     * Hands the key, row and cache to DataBean. This class's fields keep their defaults until
     * initialise runs.
     */
    public GeoRegionDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    /**
     * Returns 0 rather than failing when caching is off.
     */
    public static int getCacheCount()
        throws DatabaseException
    {
        return (cache == null) ? 0 : cache.size();
    }

    /**
     * getInt gives 0 for a SQL NULL, so a NULL typeKey cannot be told apart from 0, while
     * getString and getTimestamp give null. Fields are assigned in order: if the language column
     * is missing, typeKey and name already hold the new row's values while the later fields keep
     * their old ones.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            typeKey = resultSet.getInt(getTypeKeyName());
            name = resultSet.getString(getNameName());
            languageKey = resultSet.getInt(getLanguageKeyName());
            participantKey = resultSet.getInt(getParticipantKeyName());
            countryKey = resultSet.getInt(getCountryKeyName());
            modifiedDate = resultSet.getTimestamp(getModifiedDateName());
            success = true;
        }
        catch(Exception e)
        {
            // Any exception, including a missing column, is logged and rethrown as
            // DatabaseException built from the exception's text.
            String s = "GeoRegionDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "GeoRegionDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    /**
     * Lets DataBean reset its own state first, then returns each field here to the 0 or null a new
     * object starts with.
     */
    public void clear()
        throws DatabaseException
    {
        super.clear();

        typeKey = 0;
        name = null;
        languageKey = 0;
        participantKey = 0;
        countryKey = 0;
        modifiedDate = null;
    }

    public int getTypeKey()
    {
        return typeKey;
    }

    /**
     * Marks the bean dirty only on a real change: setting 7 when typeKey is already 7 leaves the
     * dirty state alone.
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

    public void setName(String value)
    {
        // Null-safe inequality test. null over null and "North" over "North" change nothing, while
        // null over "North" or "North" over null each mark the bean dirty.
        if((name == null && value != null) || (name != null && (value == null || !name.equals(value))))
        {
            name = value;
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

    public int getParticipantKey()
    {
        return participantKey;
    }

    public void setParticipantKey(int value)
    {
        if(participantKey != value)
        {
            participantKey = value;
            setDirty(true);
        }
    }

    public int getCountryKey()
    {
        return countryKey;
    }

    public void setCountryKey(int value)
    {
        if(countryKey != value)
        {
            countryKey = value;
            setDirty(true);
        }
    }

    public Timestamp getModifiedDate()
    {
        return modifiedDate;
    }

    public void setModifiedDate(Timestamp value)
    {
        // Timestamp.equals also compares nanoseconds, so two times that match to the millisecond
        // but differ in nanos count as a change.
        if((modifiedDate == null && value != null) || (modifiedDate != null && (value == null || !modifiedDate.equals(value))))
        {
            modifiedDate = value;
            setDirty(true);
        }
    }

    /**
     * Builds one labelled line per field, each ending with the platform line separator, including
     * a trailing one. Null fields print as the text null.
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "GeoRegionDataBean: " + key + nl
               + "  typeKey: " + typeKey + nl
               + "  name: " + name + nl
               + "  languageKey: " + languageKey + nl
               + "  participantKey: " + participantKey + nl
               + "  countryKey: " + countryKey + nl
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
     * Instance counterparts of getTableName and getKeyName, returning the same constants.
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
     * Column-label getters used by initialise. Because they are public, code building SQL for this
     * table can use the same labels.
     */
    public static String getTypeKeyName()
    {
        return typeKeyName;
    }

    public static String getNameName()
    {
        return nameName;
    }

    public static String getLanguageKeyName()
    {
        return languageKeyName;
    }

    public static String getParticipantKeyName()
    {
        return participantKeyName;
    }

    public static String getCountryKeyName()
    {
        return countryKeyName;
    }

    public static String getModifiedDateName()
    {
        return modifiedDateName;
    }
}
