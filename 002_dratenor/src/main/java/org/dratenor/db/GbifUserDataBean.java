/*
 * Maps one row of the gbifUser table onto a bean that DataBean reads, writes, deletes and caches.
 * The row holds an email, a name, an email-valid flag and a check string. A class-wide cache is
 * created when the class loads, only if the configuration gives a positive size for this class
 * name, and is passed to each instance. initialise reads the four columns from the current row by
 * the names the static getters return. Setters set the dirty flag only on a real change, and clear
 * empties the bean and drops it from the cache.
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
 * GbifUserDataBean is a data bean class for the GbifUser table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class GbifUserDataBean
    extends DataBean
{
    private static final String tableName = "gbifUser";
    private static final String keyName = "gbifuserkey";
    private static final String emailName = "gbifuseremail";
    private static final String nameName = "gbifusername";
    private static final String emailValidName = "gbifuseremailvalid";
    private static final String checkStringName = "gbifusercheckstring";

    protected String email;
    protected String name;
    protected boolean emailValid;
    protected String checkString;

    /**
     * Null means caching is off: get then returns null and getCacheCount 0.
     */
    protected static Map cache = null;

    static
    {
        Configuration config = null;
        try {
            // If the configuration cannot be obtained the error is logged and the class loads
            // without a cache.
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("GbifUser::static: Exception: ", ex);
        }

        int size = 0;

        // size is assigned inside the test, so no lookup is made without a configuration.
        if (    config != null
             && (size = config.getDataBeanCacheSize(GbifUserDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Consults only the cache and never reads the database; a null result means either no cache or
     * no bean held under this key, and the boxed key equals the Integer keys DataBean stores.
     */
    public static GbifUserDataBean get(int key)
    {
        GbifUserDataBean bean = null;

        if (cache != null)
        {
            bean = (GbifUserDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public GbifUserDataBean()
    {
        super(cache);
    }

    /**
     * Loads the row with key k through the SQL from getReadString; a missing row ends in
     * DatabaseReadException.
     */
    public GbifUserDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    /**
     * Uses the current row of rs, which must already be positioned by the caller; no statement is
     * opened for it.
     */
    public GbifUserDataBean(int k, ResultSet rs)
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
     * resultSet is set by DataBean only during construction, so calling this afterwards hits a
     * null result set and throws DatabaseException. JDBC errors are logged and wrapped the same
     * way.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            email = resultSet.getString(getEmailName());
            name = resultSet.getString(getNameName());
            // getBoolean yields false for an SQL NULL, so a missing value reads as an invalid
            // email.
            emailValid = resultSet.getBoolean(getEmailValidName());
            checkString = resultSet.getString(getCheckStringName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "GbifUserDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "GbifUserDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        // Clears the cache entry under the old key before the base resets the key to NULL_KEY;
        // only then are the fields wiped.
        super.clear();

        email = null;
        name = null;
        // false matches what initialise reads for a NULL flag.
        emailValid = false;
        checkString = null;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String value)
    {
        // Null-safe comparison: changing an email from null to a value, or back to null, sets
        // dirty, while reassigning an equal string does not.
        if((email == null && value != null) || (email != null && (value == null || !email.equals(value))))
        {
            email = value;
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

    public boolean getEmailValid()
    {
        return emailValid;
    }

    public void setEmailValid(boolean value)
    {
        // Plain boolean comparison; only a true/false flip sets dirty.
        if(emailValid != value)
        {
            emailValid = value;
            setDirty(true);
        }
    }

    public String getCheckString()
    {
        return checkString;
    }

    public void setCheckString(String value)
    {
        if((checkString == null && value != null) || (checkString != null && (value == null || !checkString.equals(value))))
        {
            checkString = value;
            setDirty(true);
        }
    }

    public String toString()
    {
        String nl = System.getProperty("line.separator");

        // Prints every field, one per line, using the platform line separator.
        return "GbifUserDataBean: " + key + nl
               + "  email: " + email + nl
               + "  name: " + name + nl
               + "  emailValid: " + emailValid + nl
               + "  checkString: " + checkString + nl;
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
     * Overrides DataBean's null default so base-class messages can name this table.
     */
    public String tableName()
    {
        return tableName;
    }

    public String keyName()
    {
        return keyName;
    }

    public static String getEmailName()
    {
        return emailName;
    }

    public static String getNameName()
    {
        return nameName;
    }

    public static String getEmailValidName()
    {
        return emailValidName;
    }

    public static String getCheckStringName()
    {
        return checkStringName;
    }
}
