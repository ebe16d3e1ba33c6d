/*
 * Maps one row of the resource table onto a bean. The name constants drive initialise, which
 * copies the current row of the inherited result set into typed fields, and static getters expose
 * the same names for building queries elsewhere. Each setter assigns only when the new value
 * differs from the stored one, and then calls setDirty(true), so the dirty flag follows real
 * edits. Every instance shares one static cache map, built once at class load from the configured
 * size and passed to each DataBean constructor; get looks beans up in it by integer key. clear
 * resets every field after the superclass clear.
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
 * ResourceDataBean is a data bean class for the Resource table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class ResourceDataBean
    extends DataBean
{
    /**
     * initialise and the static name getters both read these constants, so renaming a column means
     * changing only its constant here.
     */
    private static final String tableName = "resource";
    private static final String keyName = "resourcekey";
    private static final String serviceKeyName = "resourceservicekey";
    private static final String idName = "resourceid";
    private static final String nameName = "resourcename";
    private static final String descriptionName = "resourcedescription";
    private static final String conceptualSchemaName = "resourceconceptualschema";
    private static final String contactName = "resourcecontact";
    private static final String webSiteName = "resourcewebsite";
    private static final String emailName = "resourceemail";
    private static final String citationName = "resourcecitation";
    private static final String usageName = "resourceusage";
    private static final String metadataName = "resourcemetadata";
    private static final String addedName = "resourceadded";
    private static final String lastUpdatedName = "resourcelastupdated";
    private static final String recordCountName = "resourcerecordcount";

    /**
     * Row values. The int fields hold 0 and the string and timestamp fields hold null before
     * initialise and again after clear.
     */
    protected int serviceKey;
    protected String id;
    protected String name;
    protected String description;
    protected String conceptualSchema;
    protected String contact;
    protected String webSite;
    protected String email;
    protected String citation;
    protected String usage;
    protected String metadata;
    protected Timestamp added;
    protected Timestamp lastUpdated;
    protected int recordCount;

    /**
     * Shared by every instance and by the static get. It stays null when no configuration could be
     * obtained or the configured size is zero or negative, and get and getCacheCount both check
     * for that.
     */
    protected static Map cache = null;

    /**
     * Runs once at class load. A failure to obtain the configuration is logged and swallowed, so
     * the class still loads and runs without a cache.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("Resource::static: Exception: ", ex);
        }

        int size = 0;

        // Because of short-circuiting, the size assignment inside the condition runs only when
        // config is non-null. The size is looked up under the full class name,
        // org.dratenor.db.ResourceDataBean, and a result of 0 leaves cache null.
        if (    config != null
             && (size = config.getDataBeanCacheSize(ResourceDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Returns the cached bean for the key, or null both when caching is off and on a miss, so null
     * does not mean the row is absent from the table.
     */
    public static ResourceDataBean get(int key)
    {
        ResourceDataBean bean = null;

        if (cache != null)
        {
            // The int is boxed because the map holds objects, and Integer equality compares the
            // values: a lookup for 7 matches an entry stored under Integer 7.
            bean = (ResourceDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    /**
     * Builds a bean with no key, giving the superclass only the shared cache.
     */
    public ResourceDataBean()
    {
        super(cache);
    }

    /**
     * Unlike the two-argument form, this passes null for the result set, so no row is supplied at
     * construction.
     */
    public ResourceDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public ResourceDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    /**
     * Counts the entries now held in the shared cache, or 0 when caching is off.
     */
    public static int getCacheCount()
        throws DatabaseException
    {
        return (cache == null) ? 0 : cache.size();
    }

    /**
     * Copies the current row into the fields by column name. JDBC getInt returns 0, and getString
     * and getTimestamp return null, for SQL NULL, so a NULL service key or record count reads back
     * as 0.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            serviceKey = resultSet.getInt(getServiceKeyName());
            id = resultSet.getString(getIdName());
            name = resultSet.getString(getNameName());
            description = resultSet.getString(getDescriptionName());
            conceptualSchema = resultSet.getString(getConceptualSchemaName());
            contact = resultSet.getString(getContactName());
            webSite = resultSet.getString(getWebSiteName());
            email = resultSet.getString(getEmailName());
            citation = resultSet.getString(getCitationName());
            usage = resultSet.getString(getUsageName());
            metadata = resultSet.getString(getMetadataName());
            added = resultSet.getTimestamp(getAddedName());
            lastUpdated = resultSet.getTimestamp(getLastUpdatedName());
            recordCount = resultSet.getInt(getRecordCountName());
            success = true;
        }
        catch(Exception e)
        {
            // Any failure, such as a missing column or a closed result set, is logged and rethrown
            // as a DatabaseException whose message carries the original exception's text.
            String s = "ResourceDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "ResourceDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        // The superclass is cleared first; the row fields are then reset to the same 0 and null
        // defaults that a new instance starts with.
        super.clear();

        serviceKey = 0;
        id = null;
        name = null;
        description = null;
        conceptualSchema = null;
        contact = null;
        webSite = null;
        email = null;
        citation = null;
        usage = null;
        metadata = null;
        added = null;
        lastUpdated = null;
        recordCount = 0;
    }

    public int getServiceKey()
    {
        return serviceKey;
    }

    /**
     * Ints compare directly, so setting the current value again leaves the dirty flag untouched.
     */
    public void setServiceKey(int value)
    {
        if(serviceKey != value)
        {
            serviceKey = value;
            setDirty(true);
        }
    }

    public String getId()
    {
        return id;
    }

    /**
     * The null-safe test treats two nulls as equal and treats null against any string as a change:
     * "a" to "a" does nothing, while "a" to null or null to "a" marks the bean dirty. setDirty is
     * only ever called with true here, so a later equal assignment does not clear the flag.
     */
    public void setId(String value)
    {
        if((id == null && value != null) || (id != null && (value == null || !id.equals(value))))
        {
            id = value;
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

    public String getConceptualSchema()
    {
        return conceptualSchema;
    }

    public void setConceptualSchema(String value)
    {
        if((conceptualSchema == null && value != null) || (conceptualSchema != null && (value == null || !conceptualSchema.equals(value))))
        {
            conceptualSchema = value;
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

    public Timestamp getAdded()
    {
        return added;
    }

    /**
     * Timestamp.equals compares nanoseconds as well as milliseconds, so two timestamps in the same
     * millisecond with different nanos count as a change and mark the bean dirty.
     */
    public void setAdded(Timestamp value)
    {
        if((added == null && value != null) || (added != null && (value == null || !added.equals(value))))
        {
            added = value;
            setDirty(true);
        }
    }

    public Timestamp getLastUpdated()
    {
        return lastUpdated;
    }

    public void setLastUpdated(Timestamp value)
    {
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

    /**
     * Builds a multi-line dump with the platform line separator after each field; string
     * concatenation prints null fields as the word null.
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "ResourceDataBean: " + key + nl
               + "  serviceKey: " + serviceKey + nl
               + "  id: " + id + nl
               + "  name: " + name + nl
               + "  description: " + description + nl
               + "  conceptualSchema: " + conceptualSchema + nl
               + "  contact: " + contact + nl
               + "  webSite: " + webSite + nl
               + "  email: " + email + nl
               + "  citation: " + citation + nl
               + "  usage: " + usage + nl
               + "  metadata: " + metadata + nl
               + "  added: " + added + nl
               + "  lastUpdated: " + lastUpdated + nl
               + "  recordCount: " + recordCount + nl;
    }

    /**
     * The static forms let callers build SQL without an instance; the instance methods tableName
     * and keyName below return the very same constants.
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
     * Each column-name getter returns the constant that initialise reads for that field, so
     * queries built from these getters select columns that initialise can find.
     */
    public static String getServiceKeyName()
    {
        return serviceKeyName;
    }

    public static String getIdName()
    {
        return idName;
    }

    public static String getNameName()
    {
        return nameName;
    }

    public static String getDescriptionName()
    {
        return descriptionName;
    }

    public static String getConceptualSchemaName()
    {
        return conceptualSchemaName;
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

    public static String getAddedName()
    {
        return addedName;
    }

    public static String getLastUpdatedName()
    {
        return lastUpdatedName;
    }

    public static String getRecordCountName()
    {
        return recordCountName;
    }
}
