/*
 * Maps one row of the tModel table onto a bean of text fields and a last-updated timestamp. Column
 * names are constants read back through static getters. initialise copies the current row of the
 * inherited resultSet into the fields by those names, and each setter marks the bean dirty only
 * when its value changes. A cache sized from the current Configuration at class load is handed to
 * DataBean by each constructor and can be searched through the static get.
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
 * TModelDataBean is a data bean class for the TModel table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class TModelDataBean
    extends DataBean
{
    /**
     * Table and column names; the table name is mixed case, unlike the lower-case column names.
     */
    private static final String tableName = "tModel";
    private static final String keyName = "tmodelkey";
    private static final String uuidName = "tmodeluuid";
    private static final String nameName = "tmodelname";
    private static final String descriptionName = "tmodeldescription";
    private static final String wsdlName = "tmodelwsdl";
    private static final String dataModelNameName = "tmodeldatamodelname";
    private static final String dataModelVersionName = "tmodeldatamodelversion";
    private static final String dataModelSchemaName = "tmodeldatamodelschema";
    private static final String protocolNameName = "tmodelprotocolname";
    private static final String protocolVersionName = "tmodelprotocolversion";
    private static final String protocolSchemaName = "tmodelprotocolschema";
    private static final String lastUpdatedName = "tmodellastupdated";

    /**
     * Every field is null until initialise or a setter fills it.
     */
    protected String uuid;
    protected String name;
    protected String description;
    protected String wsdl;
    protected String dataModelName;
    protected String dataModelVersion;
    protected String dataModelSchema;
    protected String protocolName;
    protected String protocolVersion;
    protected String protocolSchema;
    protected Timestamp lastUpdated;

    /**
     * This class's own cache, separate from the other bean classes' caches; null when caching is
     * off.
     */
    protected static Map cache = null;

    /**
     * Runs once at class load. A configuration failure is only logged, so the class loads anyway,
     * without a cache.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("TModel::static: Exception: ", ex);
        }

        int size = 0;

        // A cache exists only for a positive size configured under this class's full name;
        // otherwise cache stays null, get returns null and getCacheCount returns 0.
        if (    config != null
             && (size = config.getDataBeanCacheSize(TModelDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Reads the cache only, keyed by the boxed int; returns null when caching is off or the key is
     * not cached, so callers need another path to load a missing row.
     */
    public static TModelDataBean get(int key)
    {
        TModelDataBean bean = null;

        if (cache != null)
        {
            bean = (TModelDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    /**
     * Each constructor hands this class's cache, possibly null, to DataBean; the one-argument form
     * also passes a null ResultSet.
     */
    public TModelDataBean()
    {
        super(cache);
    }

    public TModelDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public TModelDataBean(int k, ResultSet rs)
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
     * Reads every column by name from the current row, so each named column must be present. A SQL
     * NULL reads as null here, because every field is a string or a timestamp.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            uuid = resultSet.getString(getUuidName());
            name = resultSet.getString(getNameName());
            description = resultSet.getString(getDescriptionName());
            wsdl = resultSet.getString(getWsdlName());
            dataModelName = resultSet.getString(getDataModelNameName());
            dataModelVersion = resultSet.getString(getDataModelVersionName());
            dataModelSchema = resultSet.getString(getDataModelSchemaName());
            protocolName = resultSet.getString(getProtocolNameName());
            protocolVersion = resultSet.getString(getProtocolVersionName());
            protocolSchema = resultSet.getString(getProtocolSchemaName());
            lastUpdated = resultSet.getTimestamp(getLastUpdatedName());
            success = true;
        }
        catch(Exception e)
        {
            // Logs the failure and rethrows it as DatabaseException carrying only the original
            // exception's text.
            String s = "TModelDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "TModelDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    /**
     * Clears DataBean's state first, then sets every field back to null.
     */
    public void clear()
        throws DatabaseException
    {
        super.clear();

        uuid = null;
        name = null;
        description = null;
        wsdl = null;
        dataModelName = null;
        dataModelVersion = null;
        dataModelSchema = null;
        protocolName = null;
        protocolVersion = null;
        protocolSchema = null;
        lastUpdated = null;
    }

    public String getUuid()
    {
        return uuid;
    }

    /**
     * Null-aware change test shared by all the string setters below: null to "x", "x" to null and
     * "x" to "y" mark the bean dirty; equal values, or null to null, leave it as it was.
     */
    public void setUuid(String value)
    {
        if((uuid == null && value != null) || (uuid != null && (value == null || !uuid.equals(value))))
        {
            uuid = value;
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

    public String getWsdl()
    {
        return wsdl;
    }

    public void setWsdl(String value)
    {
        if((wsdl == null && value != null) || (wsdl != null && (value == null || !wsdl.equals(value))))
        {
            wsdl = value;
            setDirty(true);
        }
    }

    public String getDataModelName()
    {
        return dataModelName;
    }

    public void setDataModelName(String value)
    {
        if((dataModelName == null && value != null) || (dataModelName != null && (value == null || !dataModelName.equals(value))))
        {
            dataModelName = value;
            setDirty(true);
        }
    }

    public String getDataModelVersion()
    {
        return dataModelVersion;
    }

    public void setDataModelVersion(String value)
    {
        if((dataModelVersion == null && value != null) || (dataModelVersion != null && (value == null || !dataModelVersion.equals(value))))
        {
            dataModelVersion = value;
            setDirty(true);
        }
    }

    public String getDataModelSchema()
    {
        return dataModelSchema;
    }

    public void setDataModelSchema(String value)
    {
        if((dataModelSchema == null && value != null) || (dataModelSchema != null && (value == null || !dataModelSchema.equals(value))))
        {
            dataModelSchema = value;
            setDirty(true);
        }
    }

    public String getProtocolName()
    {
        return protocolName;
    }

    public void setProtocolName(String value)
    {
        if((protocolName == null && value != null) || (protocolName != null && (value == null || !protocolName.equals(value))))
        {
            protocolName = value;
            setDirty(true);
        }
    }

    public String getProtocolVersion()
    {
        return protocolVersion;
    }

    public void setProtocolVersion(String value)
    {
        if((protocolVersion == null && value != null) || (protocolVersion != null && (value == null || !protocolVersion.equals(value))))
        {
            protocolVersion = value;
            setDirty(true);
        }
    }

    public String getProtocolSchema()
    {
        return protocolSchema;
    }

    public void setProtocolSchema(String value)
    {
        if((protocolSchema == null && value != null) || (protocolSchema != null && (value == null || !protocolSchema.equals(value))))
        {
            protocolSchema = value;
            setDirty(true);
        }
    }

    public Timestamp getLastUpdated()
    {
        return lastUpdated;
    }

    /**
     * Compares with Timestamp.equals(Timestamp), which includes nanoseconds, so a difference below
     * a millisecond still marks the bean dirty.
     */
    public void setLastUpdated(Timestamp value)
    {
        if((lastUpdated == null && value != null) || (lastUpdated != null && (value == null || !lastUpdated.equals(value))))
        {
            lastUpdated = value;
            setDirty(true);
        }
    }

    /**
     * One field per line using the platform line separator; null fields print as null.
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "TModelDataBean: " + key + nl
               + "  uuid: " + uuid + nl
               + "  name: " + name + nl
               + "  description: " + description + nl
               + "  wsdl: " + wsdl + nl
               + "  dataModelName: " + dataModelName + nl
               + "  dataModelVersion: " + dataModelVersion + nl
               + "  dataModelSchema: " + dataModelSchema + nl
               + "  protocolName: " + protocolName + nl
               + "  protocolVersion: " + protocolVersion + nl
               + "  protocolSchema: " + protocolSchema + nl
               + "  lastUpdated: " + lastUpdated + nl;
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
     * Returns the same constants as the static getters, for code holding a bean instance.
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
     * initialise reads its columns through these getters, so each constant names both the column
     * read and the value callers get.
     */
    public static String getUuidName()
    {
        return uuidName;
    }

    public static String getNameName()
    {
        return nameName;
    }

    public static String getDescriptionName()
    {
        return descriptionName;
    }

    public static String getWsdlName()
    {
        return wsdlName;
    }

    public static String getDataModelNameName()
    {
        return dataModelNameName;
    }

    public static String getDataModelVersionName()
    {
        return dataModelVersionName;
    }

    public static String getDataModelSchemaName()
    {
        return dataModelSchemaName;
    }

    public static String getProtocolNameName()
    {
        return protocolNameName;
    }

    public static String getProtocolVersionName()
    {
        return protocolVersionName;
    }

    public static String getProtocolSchemaName()
    {
        return protocolSchemaName;
    }

    public static String getLastUpdatedName()
    {
        return lastUpdatedName;
    }
}
