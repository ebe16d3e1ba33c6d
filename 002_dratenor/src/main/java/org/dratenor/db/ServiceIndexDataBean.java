/*
 * Holds one row of the service index table: text code, name, description and URL, plus an integer
 * tModel key. The class-wide cache is configured once at class load, given to each DataBean
 * constructor and queried by the static get without any database access. initialise copies the
 * five columns by name from the inherited result set, and clear puts them back to null or 0. The
 * setters raise the dirty flag only when a value really differs.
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
 * ServiceIndexDataBean is a data bean class for the ServiceIndex table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class ServiceIndexDataBean
    extends DataBean
{
    /**
     * Column names are lower case with a shared prefix; initialise looks each one up by name
     * through the static getters.
     */
    private static final String tableName = "serviceIndex";
    private static final String keyName = "servindexkey";
    private static final String codeName = "servindexcode";
    private static final String nameName = "servindexname";
    private static final String descriptionName = "servindexdescription";
    private static final String urlName = "servindexurl";
    private static final String tModelKeyName = "servindextmodelkey";

    protected String code;
    protected String name;
    protected String description;
    protected String url;
    protected int tModelKey;

    /**
     * Shared across instances. It is null when the configured size is not positive or the
     * configuration could not be read.
     */
    protected static Map cache = null;

    /**
     * Errors fetching configuration are logged, not rethrown, so a broken configuration turns
     * caching off instead of stopping class initialisation.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("ServiceIndex::static: Exception: ", ex);
        }

        int size = 0;

        if (    config != null
             && (size = config.getDataBeanCacheSize(ServiceIndexDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    public static ServiceIndexDataBean get(int key)
    {
        ServiceIndexDataBean bean = null;

        if (cache != null)
        {
            // The int key is boxed to Integer for lookup; a miss and an absent cache both yield
            // null.
            bean = (ServiceIndexDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public ServiceIndexDataBean()
    {
        super(cache);
    }

    public ServiceIndexDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public ServiceIndexDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    public static int getCacheCount()
        throws DatabaseException
    {
        // Returns 0 rather than failing when caching is off.
        return (cache == null) ? 0 : cache.size();
    }

    /**
     * Reads the current row of the inherited result set without calling next, so it must already
     * sit on this bean's row. Any exception becomes a DatabaseException with the original text.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            code = resultSet.getString(getCodeName());
            name = resultSet.getString(getNameName());
            description = resultSet.getString(getDescriptionName());
            url = resultSet.getString(getUrlName());
            // JDBC getInt gives 0 for SQL NULL, so a missing tModel key cannot be told apart from
            // 0.
            tModelKey = resultSet.getInt(getTModelKeyName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "ServiceIndexDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "ServiceIndexDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    /**
     * Runs the DataBean clear first, then resets each local field to null or 0.
     */
    public void clear()
        throws DatabaseException
    {
        super.clear();

        code = null;
        name = null;
        description = null;
        url = null;
        tModelKey = 0;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String value)
    {
        // Null-aware change test: for example, url "a" set to "a" changes nothing, while "a" to
        // null or null to "a" marks the bean dirty.
        if((code == null && value != null) || (code != null && (value == null || !code.equals(value))))
        {
            code = value;
            setDirty(true);
        }
    }

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        if((name == null && value != null) || (name != null && (value == null || !name.equals(value))))
        {
            name = value;
            setDirty(true);
        }
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String value)
    {
        if((description == null && value != null) || (description != null && (value == null || !description.equals(value))))
        {
            description = value;
            setDirty(true);
        }
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String value)
    {
        if((url == null && value != null) || (url != null && (value == null || !url.equals(value))))
        {
            url = value;
            setDirty(true);
        }
    }

    public int getTModelKey()
    {
        return tModelKey;
    }

    public void setTModelKey(int value)
    {
        // Plain int comparison; setting the current value leaves the dirty flag untouched.
        if(tModelKey != value)
        {
            tModelKey = value;
            setDirty(true);
        }
    }

    public String toString()
    {
        String nl = System.getProperty("line.separator");

        // Lists the key, then each field on its own line indented two spaces, using the platform
        // line separator.
        return "ServiceIndexDataBean: " + key + nl
               + "  code: " + code + nl
               + "  name: " + name + nl
               + "  description: " + description + nl
               + "  url: " + url + nl
               + "  tModelKey: " + tModelKey + nl;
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
     * Instance versions return the same constants as the static getters.
     */
    public String tableName()
    {
        return tableName;
    }

    public String keyName()
    {
        return keyName;
    }

    public static String getCodeName()
    {
        return codeName;
    }

    public static String getNameName()
    {
        return nameName;
    }

    public static String getDescriptionName()
    {
        return descriptionName;
    }

    public static String getUrlName()
    {
        return urlName;
    }

    public static String getTModelKeyName()
    {
        return tModelKeyName;
    }
}
