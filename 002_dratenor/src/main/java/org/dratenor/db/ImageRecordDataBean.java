/*
 * Maps one row of the imageRecord table onto a bio record key, a URL and a comment, on top of the
 * abstract DataBean base. A class-wide cache map is built once in the static initialiser from the
 * configured size. Each constructor passes that map to the base class, and get and getCacheCount
 * read it. initialise copies the columns from the inherited result set into the fields. The
 * setters mark the bean dirty only on a real change, and clear puts the fields back to 0 or null.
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
 * ImageRecordDataBean is a data bean class for the ImageRecord table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class ImageRecordDataBean
    extends DataBean
{
    /**
     * Table and column names that initialise uses for by-name lookups and that the static getters
     * expose; JDBC matches column labels regardless of case.
     */
    private static final String tableName = "imageRecord";
    private static final String keyName = "imagerecordkey";
    private static final String bioRecordKeyName = "imagerecordbiorecordkey";
    private static final String urlName = "imagerecordurl";
    private static final String commentName = "imagerecordcomment";

    protected int bioRecordKey;
    protected String url;
    protected String comment;

    /**
     * Stays null if the configuration fails to load or gives a size of zero or less; every reader
     * below checks for null first.
     */
    protected static Map cache = null;

    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("ImageRecord::static: Exception: ", ex);
        }

        int size = 0;

        // The assignment inside the condition runs only when config is non-null, so a failed load
        // leaves size at 0 and caching off.
        if (    config != null
             && (size = config.getDataBeanCacheSize(ImageRecordDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    public static ImageRecordDataBean get(int key)
    {
        ImageRecordDataBean bean = null;

        if (cache != null)
        {
            // This is a cache lookup only, with no database read: it returns null on a miss or
            // when caching is off. Boxing the int lets it match an entry stored under an equal
            // Integer.
            bean = (ImageRecordDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public ImageRecordDataBean()
    {
        super(cache);
    }

    public ImageRecordDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public ImageRecordDataBean(int k, ResultSet rs)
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
            // getInt gives 0 for a SQL NULL while getString gives null, so a missing bio record
            // key reads as 0. Any failure is logged and rethrown as DatabaseException.
            bioRecordKey = resultSet.getInt(getBioRecordKeyName());
            url = resultSet.getString(getUrlName());
            comment = resultSet.getString(getCommentName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "ImageRecordDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "ImageRecordDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        // The base state is cleared first, then the fields return to the same 0 and null a SQL
        // NULL would give.
        super.clear();

        bioRecordKey = 0;
        url = null;
        comment = null;
    }

    public int getBioRecordKey()
    {
        return bioRecordKey;
    }

    public void setBioRecordKey(int value)
    {
        if(bioRecordKey != value)
        {
            bioRecordKey = value;
            setDirty(true);
        }
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String value)
    {
        // Null-safe change test. Going from null to "a" or from "a" to null marks the bean dirty.
        // Going from null to null, or from "a" to an equal "a", leaves the flag as it was.
        if((url == null && value != null) || (url != null && (value == null || !url.equals(value))))
        {
            url = value;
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

    public String toString()
    {
        // Each field is written on its own line using the platform separator, and null fields
        // print as the text null.
        String nl = System.getProperty("line.separator");

        return "ImageRecordDataBean: " + key + nl
               + "  bioRecordKey: " + bioRecordKey + nl
               + "  url: " + url + nl
               + "  comment: " + comment + nl;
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

    public static String getBioRecordKeyName()
    {
        return bioRecordKeyName;
    }

    public static String getUrlName()
    {
        return urlName;
    }

    public static String getCommentName()
    {
        return commentName;
    }
}
