/*
 * Maps one row of the bioRecord table onto fields: the row's related keys, its id and url, and its
 * modification time. A cache shared by the class is created once when the class loads and only if
 * the configuration gives a positive size. Every constructor passes that cache to DataBean, and
 * get consults nothing else. initialise copies each column from the current result set by name,
 * and clear resets the fields. Setters raise the dirty flag only when the stored value really
 * changes, so an unchanged bean stays clean.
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
 * BioRecordDataBean is a data bean class for the BioRecord table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class BioRecordDataBean
    extends DataBean
{
    /**
     * Column names that initialise reads by; the static getters at the end return them.
     */
    private static final String tableName = "bioRecord";
    private static final String keyName = "biorecordkey";
    private static final String serviceKeyName = "biorecordservicekey";
    private static final String resourceKeyName = "biorecordresourcekey";
    private static final String collectionKeyName = "biorecordcollectionkey";
    private static final String idName = "biorecordid";
    private static final String taxonKeyName = "biorecordtaxonkey";
    private static final String urlName = "biorecordurl";
    private static final String specialistKeyName = "biorecordspecialistkey";
    private static final String rawNameKeyName = "biorecordrawnamekey";
    private static final String modifiedDateName = "biorecordmodifieddate";

    /**
     * Int keys of related rows. A value of 0 stands both for a cleared bean and for a column that
     * was SQL NULL when read.
     */
    protected int serviceKey;
    protected int resourceKey;
    protected int collectionKey;
    protected String id;
    protected int taxonKey;
    protected String url;
    protected int specialistKey;
    protected int rawNameKey;
    protected Timestamp modifiedDate;

    /**
     * One map for all beans of this class; it stays null when caching is off.
     */
    protected static Map cache = null;

    static
    {
        Configuration config = null;
        try {
            // If reading the configuration throws, the error is logged and class loading goes on
            // with the cache left null.
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("BioRecord::static: Exception: ", ex);
        }

        int size = 0;

        // The assignment inside the condition keeps the configured size. Only a size above zero
        // creates the cache; 0 or a negative size leaves it null.
        if (    config != null
             && (size = config.getDataBeanCacheSize(BioRecordDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    public static BioRecordDataBean get(int key)
    {
        BioRecordDataBean bean = null;

        if (cache != null)
        {
            // Boxed key lookup. A miss or a disabled cache gives null, and no database read is
            // tried.
            bean = (BioRecordDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public BioRecordDataBean()
    {
        // Each constructor hands the class cache to DataBean, so every bean of this class uses the
        // same map.
        super(cache);
    }

    public BioRecordDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public BioRecordDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    public static int getCacheCount()
        throws DatabaseException
    {
        // Zero when caching is off.
        return (cache == null) ? 0 : cache.size();
    }

    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            // For getInt, JDBC returns 0 on SQL NULL; for getString and getTimestamp it returns
            // null, matching the defaults that clear sets.
            serviceKey = resultSet.getInt(getServiceKeyName());
            resourceKey = resultSet.getInt(getResourceKeyName());
            collectionKey = resultSet.getInt(getCollectionKeyName());
            id = resultSet.getString(getIdName());
            taxonKey = resultSet.getInt(getTaxonKeyName());
            url = resultSet.getString(getUrlName());
            specialistKey = resultSet.getInt(getSpecialistKeyName());
            rawNameKey = resultSet.getInt(getRawNameKeyName());
            modifiedDate = resultSet.getTimestamp(getModifiedDateName());
            success = true;
        }
        catch(Exception e)
        {
            // Any failure here, such as a missing column, is logged and rethrown as a
            // DatabaseException with the cause's text.
            String s = "BioRecordDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "BioRecordDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        // The base class clears first, then each field returns to 0 or null.
        super.clear();

        serviceKey = 0;
        resourceKey = 0;
        collectionKey = 0;
        id = null;
        taxonKey = 0;
        url = null;
        specialistKey = 0;
        rawNameKey = 0;
        modifiedDate = null;
    }

    public int getServiceKey()
    {
        return serviceKey;
    }

    public void setServiceKey(int value)
    {
        // Example: resourceKey 12 set to 12 leaves the bean clean; set to 13, the value is stored
        // and the bean marked dirty.
        if(serviceKey != value)
        {
            serviceKey = value;
            setDirty(true);
        }
    }

    public int getResourceKey()
    {
        return resourceKey;
    }

    public void setResourceKey(int value)
    {
        if(resourceKey != value)
        {
            resourceKey = value;
            setDirty(true);
        }
    }

    public int getCollectionKey()
    {
        return collectionKey;
    }

    public void setCollectionKey(int value)
    {
        if(collectionKey != value)
        {
            collectionKey = value;
            setDirty(true);
        }
    }

    public String getId()
    {
        return id;
    }

    public void setId(String value)
    {
        // Null-safe change test. Null to null or equal strings do nothing; null to text, text to
        // null, or different text store the value and set dirty.
        if((id == null && value != null) || (id != null && (value == null || !id.equals(value))))
        {
            id = value;
            setDirty(true);
        }
    }

    public int getTaxonKey()
    {
        return taxonKey;
    }

    public void setTaxonKey(int value)
    {
        if(taxonKey != value)
        {
            taxonKey = value;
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

    public int getSpecialistKey()
    {
        return specialistKey;
    }

    public void setSpecialistKey(int value)
    {
        if(specialistKey != value)
        {
            specialistKey = value;
            setDirty(true);
        }
    }

    public int getRawNameKey()
    {
        return rawNameKey;
    }

    public void setRawNameKey(int value)
    {
        if(rawNameKey != value)
        {
            rawNameKey = value;
            setDirty(true);
        }
    }

    public Timestamp getModifiedDate()
    {
        return modifiedDate;
    }

    public void setModifiedDate(Timestamp value)
    {
        // Timestamp.equals compares down to nanoseconds, so any difference in the fraction counts
        // as a change.
        if((modifiedDate == null && value != null) || (modifiedDate != null && (value == null || !modifiedDate.equals(value))))
        {
            modifiedDate = value;
            setDirty(true);
        }
    }

    public String toString()
    {
        // The platform line separator makes the text differ between operating systems.
        String nl = System.getProperty("line.separator");

        return "BioRecordDataBean: " + key + nl
               + "  serviceKey: " + serviceKey + nl
               + "  resourceKey: " + resourceKey + nl
               + "  collectionKey: " + collectionKey + nl
               + "  id: " + id + nl
               + "  taxonKey: " + taxonKey + nl
               + "  url: " + url + nl
               + "  specialistKey: " + specialistKey + nl
               + "  rawNameKey: " + rawNameKey + nl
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
     * Instance forms of getTableName and getKeyName, returning the same constants.
     */
    public String tableName()
    {
        return tableName;
    }

    public String keyName()
    {
        return keyName;
    }

    public static String getServiceKeyName()
    {
        return serviceKeyName;
    }

    public static String getResourceKeyName()
    {
        return resourceKeyName;
    }

    public static String getCollectionKeyName()
    {
        return collectionKeyName;
    }

    public static String getIdName()
    {
        return idName;
    }

    public static String getTaxonKeyName()
    {
        return taxonKeyName;
    }

    public static String getUrlName()
    {
        return urlName;
    }

    public static String getSpecialistKeyName()
    {
        return specialistKeyName;
    }

    public static String getRawNameKeyName()
    {
        return rawNameKeyName;
    }

    public static String getModifiedDateName()
    {
        return modifiedDateName;
    }
}
