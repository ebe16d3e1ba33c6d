/*
 * Maps one row of the provider table, thirteen columns of text, integer keys and timestamps, onto
 * typed fields. It also keeps a cache of beans by record key that belongs to this class alone. The
 * static block sizes and creates that cache once, when the class loads; the constructors hand it
 * to DataBean, and get reads it without touching the database. initialise fills every field from
 * the current ResultSet row, clear puts them back to defaults, and each setter calls setDirty only
 * when its value truly changes.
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
 * ProviderDataBean is a data bean class for the Provider table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class ProviderDataBean
    extends DataBean
{
    /**
     * All names share the prov prefix. initialise and the static getters both read these
     * constants, so a renamed column is changed in one place.
     */
    private static final String tableName = "provider";
    private static final String keyName = "provkey";
    private static final String uuidName = "provuuid";
    private static final String nameName = "provname";
    private static final String descriptionName = "provdescription";
    private static final String addressName = "provaddress";
    private static final String participantKeyName = "provparticipantkey";
    private static final String webSiteName = "provwebsite";
    private static final String emailName = "provemail";
    private static final String iconName = "provicon";
    private static final String iprStatementName = "proviprstatement";
    private static final String acceptedByName = "provacceptedby";
    private static final String addedDateName = "provaddeddate";
    private static final String acceptedDateName = "provaccepteddate";
    private static final String lastUpdatedName = "provlastupdated";

    /**
     * After clear, the strings and timestamps are null and the two integer fields are 0. These are
     * the same values JDBC hands back for SQL NULL, so a cleared bean matches a row of NULLs.
     */
    protected String uuid;
    protected String name;
    protected String description;
    protected String address;
    protected int participantKey;
    protected String webSite;
    protected String email;
    protected String icon;
    protected String iprStatement;
    protected int acceptedBy;
    protected Timestamp addedDate;
    protected Timestamp acceptedDate;
    protected Timestamp lastUpdated;

    /**
     * Null when caching is off; get then returns null and getCacheCount returns 0, whatever has
     * been loaded.
     */
    protected static Map cache = null;

    static
    {
        // If the configuration cannot be read, the error is logged and the class still loads
        // without a cache instead of failing.
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("Provider::static: Exception: ", ex);
        }

        int size = 0;

        // The size is keyed by org.dratenor.db.ProviderDataBean, this abstract class's own name,
        // so every subclass shares it. The assignment in the condition runs only once config is
        // known to be non-null.
        if (    config != null
             && (size = config.getDataBeanCacheSize(ProviderDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * A null return may mean a cache miss or no cache at all; it does not mean the provider row is
     * absent.
     */
    public static ProviderDataBean get(int key)
    {
        ProviderDataBean bean = null;

        if (cache != null)
        {
            bean = (ProviderDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public ProviderDataBean()
    {
        super(cache);
    }

    /**
     * The cache handed over here and by the other constructors may be null.
     */
    public ProviderDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public ProviderDataBean(int k, ResultSet rs)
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
     * Every column is read by name from the row the inherited resultSet points at. The cursor must
     * already be on a row, and the query must select all thirteen columns, or the first missing
     * one throws.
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
            address = resultSet.getString(getAddressName());
            participantKey = resultSet.getInt(getParticipantKeyName());
            webSite = resultSet.getString(getWebSiteName());
            email = resultSet.getString(getEmailName());
            icon = resultSet.getString(getIconName());
            iprStatement = resultSet.getString(getIprStatementName());
            acceptedBy = resultSet.getInt(getAcceptedByName());
            addedDate = resultSet.getTimestamp(getAddedDateName());
            acceptedDate = resultSet.getTimestamp(getAcceptedDateName());
            lastUpdated = resultSet.getTimestamp(getLastUpdatedName());
            success = true;
        }
        catch(Exception e)
        {
            // Any exception is logged and rethrown as DatabaseException holding only its text.
            // Fields assigned before the failing column keep their new values, so the bean can be
            // left half filled.
            String s = "ProviderDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "ProviderDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        // Clears DataBean's state before the column fields.
        super.clear();

        uuid = null;
        name = null;
        description = null;
        address = null;
        participantKey = 0;
        webSite = null;
        email = null;
        icon = null;
        iprStatement = null;
        acceptedBy = 0;
        addedDate = null;
        acceptedDate = null;
        lastUpdated = null;
    }

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String value)
    {
        // Change test that copes with null: for a current "a", setting null or "b" is a change and
        // setting "a" is not. For a current null, only a non-null value is a change, and only a
        // change calls setDirty.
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

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String value)
    {
        if((address == null && value != null) || (address != null && (value == null || !address.equals(value))))
        {
            address = value;
            setDirty(true);
        }
    }

    public int getParticipantKey()
    {
        return participantKey;
    }

    public void setParticipantKey(int value)
    {
        // Integer setters compare plain values, so setting the same number twice marks nothing.
        if(participantKey != value)
        {
            participantKey = value;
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

    public String getIcon()
    {
        return icon;
    }

    public void setIcon(String value)
    {
        if((icon == null && value != null) || (icon != null && (value == null || !icon.equals(value))))
        {
            icon = value;
            setDirty(true);
        }
    }

    public String getIprStatement()
    {
        return iprStatement;
    }

    public void setIprStatement(String value)
    {
        if((iprStatement == null && value != null) || (iprStatement != null && (value == null || !iprStatement.equals(value))))
        {
            iprStatement = value;
            setDirty(true);
        }
    }

    public int getAcceptedBy()
    {
        return acceptedBy;
    }

    public void setAcceptedBy(int value)
    {
        if(acceptedBy != value)
        {
            acceptedBy = value;
            setDirty(true);
        }
    }

    public Timestamp getAddedDate()
    {
        return addedDate;
    }

    public void setAddedDate(Timestamp value)
    {
        // The comparison uses equals(Timestamp), which also checks nanoseconds, so timestamps
        // equal to the millisecond but not in nanos count as a change.
        if((addedDate == null && value != null) || (addedDate != null && (value == null || !addedDate.equals(value))))
        {
            addedDate = value;
            setDirty(true);
        }
    }

    public Timestamp getAcceptedDate()
    {
        return acceptedDate;
    }

    public void setAcceptedDate(Timestamp value)
    {
        if((acceptedDate == null && value != null) || (acceptedDate != null && (value == null || !acceptedDate.equals(value))))
        {
            acceptedDate = value;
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

    /**
     * One line per field, indented two spaces, each ending with the platform line separator. Key 9
     * starts "ProviderDataBean: 9", then "  uuid: ", and nulls print as "null".
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "ProviderDataBean: " + key + nl
               + "  uuid: " + uuid + nl
               + "  name: " + name + nl
               + "  description: " + description + nl
               + "  address: " + address + nl
               + "  participantKey: " + participantKey + nl
               + "  webSite: " + webSite + nl
               + "  email: " + email + nl
               + "  icon: " + icon + nl
               + "  iprStatement: " + iprStatement + nl
               + "  acceptedBy: " + acceptedBy + nl
               + "  addedDate: " + addedDate + nl
               + "  acceptedDate: " + acceptedDate + nl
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
     * Same constants as getTableName and getKeyName, but reached through an instance.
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
     * Static so that SQL for this table can be built without a bean; initialise reads by exactly
     * these names.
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

    public static String getAddressName()
    {
        return addressName;
    }

    public static String getParticipantKeyName()
    {
        return participantKeyName;
    }

    public static String getWebSiteName()
    {
        return webSiteName;
    }

    public static String getEmailName()
    {
        return emailName;
    }

    public static String getIconName()
    {
        return iconName;
    }

    public static String getIprStatementName()
    {
        return iprStatementName;
    }

    public static String getAcceptedByName()
    {
        return acceptedByName;
    }

    public static String getAddedDateName()
    {
        return addedDateName;
    }

    public static String getAcceptedDateName()
    {
        return acceptedDateName;
    }

    public static String getLastUpdatedName()
    {
        return lastUpdatedName;
    }
}
