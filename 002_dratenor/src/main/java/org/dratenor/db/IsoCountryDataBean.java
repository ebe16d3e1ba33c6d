/*
 * Maps a row of the isoCountry table onto a country code string and a linguistic element key, on
 * top of the abstract DataBean base. A cache map shared by the class is built once in the static
 * initialiser when the configured size is above zero. Each constructor passes that map to the base
 * class, and get and getCacheCount read from it. initialise fills both fields from the inherited
 * result set, the setters mark the bean dirty only on a real change, and clear returns the fields
 * to null and 0.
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
 * IsoCountryDataBean is a data bean class for the IsoCountry table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class IsoCountryDataBean
    extends DataBean
{
    /**
     * Names of the table and its columns, used by initialise and returned by the static getters.
     */
    private static final String tableName = "isoCountry";
    private static final String keyName = "isocountrykey";
    private static final String codeName = "isocountrycode";
    private static final String linguisticElementKeyName = "isocountrylingelemkey";

    protected String code;
    protected int linguisticElementKey;

    /**
     * Null unless the configuration loads and gives a positive size; get and getCacheCount both
     * test for null.
     */
    protected static Map cache = null;

    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("IsoCountry::static: Exception: ", ex);
        }

        int size = 0;

        // A configuration failure is only logged above, so here it simply leaves size at 0 and the
        // cache null.
        if (    config != null
             && (size = config.getDataBeanCacheSize(IsoCountryDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    public static IsoCountryDataBean get(int key)
    {
        IsoCountryDataBean bean = null;

        if (cache != null)
        {
            // Cache only: a miss or a disabled cache returns null rather than reading the row.
            bean = (IsoCountryDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public IsoCountryDataBean()
    {
        super(cache);
    }

    public IsoCountryDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public IsoCountryDataBean(int k, ResultSet rs)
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
            // The code is read with getString, so a SQL NULL gives null, while a NULL key gives 0.
            // An error on either column becomes a DatabaseException.
            code = resultSet.getString(getCodeName());
            linguisticElementKey = resultSet.getInt(getLinguisticElementKeyName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "IsoCountryDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "IsoCountryDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        // The base state is cleared before the two fields here are reset.
        super.clear();

        code = null;
        linguisticElementKey = 0;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String value)
    {
        // Null-safe change test: "FR" to "FR" is no change, while "FR" to null or null to "FR"
        // sets the dirty flag.
        if((code == null && value != null) || (code != null && (value == null || !code.equals(value))))
        {
            code = value;
            setDirty(true);
        }
    }

    public int getLinguisticElementKey()
    {
        return linguisticElementKey;
    }

    public void setLinguisticElementKey(int value)
    {
        // Only a differing value sets the dirty flag.
        if(linguisticElementKey != value)
        {
            linguisticElementKey = value;
            setDirty(true);
        }
    }

    public String toString()
    {
        String nl = System.getProperty("line.separator");

        // Prints the key, code and linguistic element key on separate lines; a null code shows as
        // the text null.
        return "IsoCountryDataBean: " + key + nl
               + "  code: " + code + nl
               + "  linguisticElementKey: " + linguisticElementKey + nl;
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
     * Instance forms of the static getters, giving back the same table and key names.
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

    public static String getLinguisticElementKeyName()
    {
        return linguisticElementKeyName;
    }
}
