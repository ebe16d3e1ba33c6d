/*
 * Maps one row of the reference table onto a bean holding a gsd key, author, year, title, source,
 * code and a last-modified timestamp. A static block creates a cache that all instances share when
 * the configuration gives it a positive size. get reads that cache, and the constructors pass it
 * to the DataBean base. initialise copies every column out of the current result set by name. Each
 * setter marks the bean dirty only when its value really changes, and clear returns each field to
 * the value a NULL column gives.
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
 * ReferenceDataBean is a data bean class for the Reference table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class ReferenceDataBean
    extends DataBean
{
    private static final String tableName = "reference";
    private static final String keyName = "refkey";
    /**
     * initialise and the static getters below both use these column names, so a renamed column
     * only needs its constant changed.
     */
    private static final String gsdKeyName = "refgsdkey";
    private static final String authorName = "refauthor";
    private static final String yearName = "refyear";
    private static final String titleName = "reftitle";
    private static final String sourceName = "refsource";
    private static final String codeName = "refcode";
    private static final String modifiedDateName = "refmodifieddate";

    protected int gsdKey;
    protected String author;
    /**
     * Year is kept as a string, exactly as the column returns it, so no numeric check or
     * conversion happens here.
     */
    protected String year;
    protected String title;
    protected String source;
    protected String code;
    protected Timestamp modifiedDate;

    /**
     * All reference beans share this cache. It stays null when caching is not configured, and
     * every use below tests for null.
     */
    protected static Map cache = null;

    static
    {
        Configuration config = null;
        try {
            // Any exception here is logged and not rethrown, so class loading carries on and the
            // cache stays null.
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("Reference::static: Exception: ", ex);
        }

        int size = 0;

        // config.getDataBeanCacheSize runs only when config is non-null. A result of 40 builds a
        // synchronised rolling cache of 40 entries, while 0 or a negative result leaves caching
        // off.
        if (    config != null
             && (size = config.getDataBeanCacheSize(ReferenceDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    public static ReferenceDataBean get(int key)
    {
        ReferenceDataBean bean = null;

        if (cache != null)
        {
            // The int key is boxed to an Integer for the map lookup. An absent entry or a missing
            // cache gives null, so the caller must load the bean another way.
            bean = (ReferenceDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public ReferenceDataBean()
    {
        super(cache);
    }

    public ReferenceDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    /**
     * Builds from a row the caller has already positioned in rs. The int-only constructor passes
     * null here.
     */
    public ReferenceDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    public static int getCacheCount()
        throws DatabaseException
    {
        // Returns 0 when caching is off instead of failing.
        return (cache == null) ? 0 : cache.size();
    }

    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            // gsdKey becomes 0 for a SQL NULL, while the string and timestamp columns become null.
            // Columns are read by name, so the query must include all seven names but may list
            // them in any order.
            gsdKey = resultSet.getInt(getGsdKeyName());
            author = resultSet.getString(getAuthorName());
            year = resultSet.getString(getYearName());
            title = resultSet.getString(getTitleName());
            source = resultSet.getString(getSourceName());
            code = resultSet.getString(getCodeName());
            modifiedDate = resultSet.getTimestamp(getModifiedDateName());
            success = true;
        }
        catch(Exception e)
        {
            // Any read error, such as a missing column or a closed result set, is logged and
            // rethrown as a DatabaseException that carries the original exception's text.
            String s = "ReferenceDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "ReferenceDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        // The base class is cleared before the fields return to 0 or null.
        super.clear();

        gsdKey = 0;
        author = null;
        year = null;
        title = null;
        source = null;
        code = null;
        modifiedDate = null;
    }

    public int getGsdKey()
    {
        return gsdKey;
    }

    public void setGsdKey(int value)
    {
        // The dirty flag is set only when the new key differs from the current one.
        if(gsdKey != value)
        {
            gsdKey = value;
            setDirty(true);
        }
    }

    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String value)
    {
        // Null-safe change test: null to "Smith" or "Smith" to null sets the dirty flag, while an
        // equal string leaves it as it was. The same test guards each string field below.
        if((author == null && value != null) || (author != null && (value == null || !author.equals(value))))
        {
            author = value;
            setDirty(true);
        }
    }

    public String getYear()
    {
        return year;
    }

    public void setYear(String value)
    {
        if((year == null && value != null) || (year != null && (value == null || !year.equals(value))))
        {
            year = value;
            setDirty(true);
        }
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String value)
    {
        if((title == null && value != null) || (title != null && (value == null || !title.equals(value))))
        {
            title = value;
            setDirty(true);
        }
    }

    public String getSource()
    {
        return source;
    }

    public void setSource(String value)
    {
        if((source == null && value != null) || (source != null && (value == null || !source.equals(value))))
        {
            source = value;
            setDirty(true);
        }
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String value)
    {
        if((code == null && value != null) || (code != null && (value == null || !code.equals(value))))
        {
            code = value;
            setDirty(true);
        }
    }

    public Timestamp getModifiedDate()
    {
        return modifiedDate;
    }

    public void setModifiedDate(Timestamp value)
    {
        // Timestamp comparison includes nanoseconds, so two times that differ only below a
        // millisecond still count as a change and set the bean dirty.
        if((modifiedDate == null && value != null) || (modifiedDate != null && (value == null || !modifiedDate.equals(value))))
        {
            modifiedDate = value;
            setDirty(true);
        }
    }

    public String toString()
    {
        // Writes each field on its own line with the platform separator, indented by two spaces.
        String nl = System.getProperty("line.separator");

        return "ReferenceDataBean: " + key + nl
               + "  gsdKey: " + gsdKey + nl
               + "  author: " + author + nl
               + "  year: " + year + nl
               + "  title: " + title + nl
               + "  source: " + source + nl
               + "  code: " + code + nl
               + "  modifiedDate: " + modifiedDate + nl;
    }

    /**
     * The static form gives the name without an instance, and tableName below returns the same
     * constant from one.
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
     * initialise reads the columns through these getters, and other code can use them to name the
     * same columns.
     */
    public static String getGsdKeyName()
    {
        return gsdKeyName;
    }

    public static String getAuthorName()
    {
        return authorName;
    }

    public static String getYearName()
    {
        return yearName;
    }

    public static String getTitleName()
    {
        return titleName;
    }

    public static String getSourceName()
    {
        return sourceName;
    }

    public static String getCodeName()
    {
        return codeName;
    }

    public static String getModifiedDateName()
    {
        return modifiedDateName;
    }
}
