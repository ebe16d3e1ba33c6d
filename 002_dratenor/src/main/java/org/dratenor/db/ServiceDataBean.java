/*
 * Holds one row of the service table: a provider key, text fields such as name, contact and
 * citation, a service class key, a last-updated timestamp, a record count and a time zone. Column
 * names sit in private constants exposed through static getters, which initialise uses to copy
 * every column from the inherited result set in one pass. A per-class cache, configured once at
 * class load, is passed to the DataBean constructors and read by the static get. Each setter
 * compares before assigning, so the dirty flag reflects real changes only, and clear returns all
 * fields to 0 or null.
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
 * ServiceDataBean is a data bean class for the Service table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class ServiceDataBean
    extends DataBean
{
    /**
     * Table and column name constants. The static getters expose them so callers can name columns
     * without an instance.
     */
    private static final String tableName = "service";
    private static final String keyName = "serviceKey";
    private static final String providerKeyName = "serviceproviderkey";
    private static final String uuidName = "serviceuuid";
    private static final String nameName = "servicename";
    private static final String descriptionName = "servicedescription";
    private static final String contactName = "servicecontact";
    private static final String webSiteName = "servicewebsite";
    private static final String emailName = "serviceemail";
    private static final String citationName = "servicecitation";
    private static final String usageName = "serviceusage";
    private static final String metadataName = "servicemetadata";
    private static final String serviceClassKeyName = "serviceserviceclasskey";
    private static final String lastUpdatedName = "servicelastupdated";
    private static final String recordCountName = "servicerecordcount";
    private static final String timeZoneName = "servicetimezone";

    /**
     * Int fields hold 0 both after clear and when the column is SQL NULL, since JDBC getInt
     * returns 0 for NULL.
     */
    protected int providerKey;
    protected String uuid;
    protected String name;
    protected String description;
    protected String contact;
    protected String webSite;
    protected String email;
    protected String citation;
    protected String usage;
    protected String metadata;
    protected int serviceClassKey;
    /**
     * Unlike the ints, the Timestamp and String fields keep null for an SQL NULL column, so null
     * and empty text stay distinct.
     */
    protected Timestamp lastUpdated;
    protected int recordCount;
    protected String timeZone;

    /**
     * One map for the whole class, filled in the static block below; null means caching is off.
     */
    protected static Map cache = null;

    /**
     * The size is looked up by this class's fully qualified name, so each bean type can be sized
     * separately. A size of zero or less, or a configuration failure, leaves the cache null.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("Service::static: Exception: ", ex);
        }

        int size = 0;

        if (    config != null
             && (size = config.getDataBeanCacheSize(ServiceDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Cache-only lookup: returns null both on a miss and when no cache exists, without touching
     * the database.
     */
    public static ServiceDataBean get(int key)
    {
        ServiceDataBean bean = null;

        if (cache != null)
        {
            bean = (ServiceDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    /**
     * Passes only the cache. Fields start at Java defaults, 0 and null, the same values clear
     * sets.
     */
    public ServiceDataBean()
    {
        super(cache);
    }

    public ServiceDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public ServiceDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    /**
     * Reports 0 when caching is off rather than failing; otherwise returns the map's current size.
     */
    public static int getCacheCount()
        throws DatabaseException
    {
        return (cache == null) ? 0 : cache.size();
    }

    /**
     * Reads the current row of the inherited result set without calling next, so that result set
     * must already be positioned on this bean's row. Columns are fetched by name, so the order of
     * the reads does not matter.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            providerKey = resultSet.getInt(getProviderKeyName());
            uuid = resultSet.getString(getUuidName());
            name = resultSet.getString(getNameName());
            description = resultSet.getString(getDescriptionName());
            contact = resultSet.getString(getContactName());
            webSite = resultSet.getString(getWebSiteName());
            email = resultSet.getString(getEmailName());
            citation = resultSet.getString(getCitationName());
            usage = resultSet.getString(getUsageName());
            metadata = resultSet.getString(getMetadataName());
            // serviceClassKey and providerKey are plain ints here; no check is made that the
            // referenced rows exist.
            serviceClassKey = resultSet.getInt(getServiceClassKeyName());
            // getTimestamp keeps date and time to the database's precision; a NULL column gives
            // null here.
            lastUpdated = resultSet.getTimestamp(getLastUpdatedName());
            recordCount = resultSet.getInt(getRecordCountName());
            // timeZone is kept as the raw column text; nothing here parses or checks it.
            timeZone = resultSet.getString(getTimeZoneName());
            success = true;
        }
        catch(Exception e)
        {
            // Every failure, including a missing or mistyped column, surfaces as a
            // DatabaseException with the original exception text. Fields read before the failure
            // keep their new values.
            String s = "ServiceDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "ServiceDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    /**
     * Calls DataBean's clear first, then resets each field declared here to 0 or null.
     */
    public void clear()
        throws DatabaseException
    {
        super.clear();

        providerKey = 0;
        uuid = null;
        name = null;
        description = null;
        contact = null;
        webSite = null;
        email = null;
        citation = null;
        usage = null;
        metadata = null;
        serviceClassKey = 0;
        lastUpdated = null;
        recordCount = 0;
        timeZone = null;
    }

    public int getProviderKey()
    {
        return providerKey;
    }

    /**
     * Int setters compare directly; assigning the current value, for example 5 over 5, leaves the
     * dirty flag as it was.
     */
    public void setProviderKey(int value)
    {
        if(providerKey != value)
        {
            providerKey = value;
            setDirty(true);
        }
    }

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String value)
    {
        // Treats null as a value: null over null and equal strings change nothing, while null over
        // "x" or "x" over null both mark the bean dirty.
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

    public String getContact()
    {
        return contact;
    }

    public void setContact(String value)
    {
        if((contact == null && value != null) || (contact != null && (value == null || !contact.equals(value))))
        {
            contact = value;
            setDirty(true);
        }
    }

    public String getWebSite()
    {
        return webSite;
    }

    public void setWebSite(String value)
    {
        if((webSite == null && value != null) || (webSite != null && (value == null || !webSite.equals(value))))
        {
            webSite = value;
            setDirty(true);
        }
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String value)
    {
        if((email == null && value != null) || (email != null && (value == null || !email.equals(value))))
        {
            email = value;
            setDirty(true);
        }
    }

    public String getCitation()
    {
        return citation;
    }

    public void setCitation(String value)
    {
        if((citation == null && value != null) || (citation != null && (value == null || !citation.equals(value))))
        {
            citation = value;
            setDirty(true);
        }
    }

    public String getUsage()
    {
        return usage;
    }

    public void setUsage(String value)
    {
        if((usage == null && value != null) || (usage != null && (value == null || !usage.equals(value))))
        {
            usage = value;
            setDirty(true);
        }
    }

    public String getMetadata()
    {
        return metadata;
    }

    public void setMetadata(String value)
    {
        if((metadata == null && value != null) || (metadata != null && (value == null || !metadata.equals(value))))
        {
            metadata = value;
            setDirty(true);
        }
    }

    public int getServiceClassKey()
    {
        return serviceClassKey;
    }

    public void setServiceClassKey(int value)
    {
        if(serviceClassKey != value)
        {
            serviceClassKey = value;
            setDirty(true);
        }
    }

    public Timestamp getLastUpdated()
    {
        return lastUpdated;
    }

    public void setLastUpdated(Timestamp value)
    {
        // Timestamp.equals compares nanoseconds too, so two instants that differ only below a
        // millisecond count as a change.
        if((lastUpdated == null && value != null) || (lastUpdated != null && (value == null || !lastUpdated.equals(value))))
        {
            lastUpdated = value;
            setDirty(true);
        }
    }

    public int getRecordCount()
    {
        return recordCount;
    }

    public void setRecordCount(int value)
    {
        if(recordCount != value)
        {
            recordCount = value;
            setDirty(true);
        }
    }

    public String getTimeZone()
    {
        return timeZone;
    }

    public void setTimeZone(String value)
    {
        if((timeZone == null && value != null) || (timeZone != null && (value == null || !timeZone.equals(value))))
        {
            timeZone = value;
            setDirty(true);
        }
    }

    /**
     * One field per line, each indented two spaces, using the platform line separator; null fields
     * print as the word null.
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "ServiceDataBean: " + key + nl
               + "  providerKey: " + providerKey + nl
               + "  uuid: " + uuid + nl
               + "  name: " + name + nl
               + "  description: " + description + nl
               + "  contact: " + contact + nl
               + "  webSite: " + webSite + nl
               + "  email: " + email + nl
               + "  citation: " + citation + nl
               + "  usage: " + usage + nl
               + "  metadata: " + metadata + nl
               + "  serviceClassKey: " + serviceClassKey + nl
               + "  lastUpdated: " + lastUpdated + nl
               + "  recordCount: " + recordCount + nl
               + "  timeZone: " + timeZone + nl;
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
     * Instance forms return the same constants as the static getters, for code that holds a bean
     * rather than its class.
     */
    public String tableName()
    {
        return tableName;
    }

    public String keyName()
    {
        return keyName;
    }

    public static String getProviderKeyName()
    {
        return providerKeyName;
    }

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

    public static String getContactName()
    {
        return contactName;
    }

    public static String getWebSiteName()
    {
        return webSiteName;
    }

    public static String getEmailName()
    {
        return emailName;
    }

    public static String getCitationName()
    {
        return citationName;
    }

    public static String getUsageName()
    {
        return usageName;
    }

    public static String getMetadataName()
    {
        return metadataName;
    }

    public static String getServiceClassKeyName()
    {
        return serviceClassKeyName;
    }

    public static String getLastUpdatedName()
    {
        return lastUpdatedName;
    }

    public static String getRecordCountName()
    {
        return recordCountName;
    }

    /**
     * Name getters return constants only; they do not check that the column exists in the current
     * result set.
     */
    public static String getTimeZoneName()
    {
        return timeZoneName;
    }
}
