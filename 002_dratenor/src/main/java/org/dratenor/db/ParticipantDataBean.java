/*
 * Maps one row of the participant table onto fields and caches beans by record key in a map owned
 * by this class. The static block builds that cache once from the configuration. Constructors pass
 * it to DataBean, and get only reads it. initialise fills the fields from the current ResultSet
 * row, clear resets them, and setters flag the bean dirty only when a value actually changes.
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
 * ParticipantDataBean is a data bean class for the Participant table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class ParticipantDataBean
    extends DataBean
{
    private static final String tableName = "participant";
    private static final String keyName = "participantkey";
    private static final String nameName = "participantname";
    private static final String codeName = "participantcode";
    private static final String webSiteName = "participantwebsite";
    private static final String emailName = "participantemail";
    private static final String approveProvidersName = "participantapproveproviders";
    private static final String addedDateName = "participantaddeddate";

    protected String name;
    protected String code;
    protected String webSite;
    protected String email;
    protected boolean approveProviders;
    protected Timestamp addedDate;

    /**
     * Null unless the configured size for this class is above 0; while it is null, get returns
     * null and getCacheCount returns 0.
     */
    protected static Map cache = null;

    static
    {
        // Configuration errors are logged, not thrown, so loading the class never fails here;
        // caching is simply left off.
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("Participant::static: Exception: ", ex);
        }

        int size = 0;

        // The size is looked up under org.dratenor.db.ParticipantDataBean, the name of this
        // abstract class, not of any subclass.
        if (    config != null
             && (size = config.getDataBeanCacheSize(ParticipantDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * A null return means only that nothing is cached under key; the database is not consulted.
     */
    public static ParticipantDataBean get(int key)
    {
        ParticipantDataBean bean = null;

        if (cache != null)
        {
            bean = (ParticipantDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public ParticipantDataBean()
    {
        super(cache);
    }

    public ParticipantDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public ParticipantDataBean(int k, ResultSet rs)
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
     * The inherited resultSet must already sit on a row. approveProviders is read with getBoolean,
     * which gives false for SQL NULL, the same value clear sets.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            name = resultSet.getString(getNameName());
            code = resultSet.getString(getCodeName());
            webSite = resultSet.getString(getWebSiteName());
            email = resultSet.getString(getEmailName());
            approveProviders = resultSet.getBoolean(getApproveProvidersName());
            addedDate = resultSet.getTimestamp(getAddedDateName());
            success = true;
        }
        catch(Exception e)
        {
            // Any read failure is logged and rethrown as DatabaseException with only its text.
            // Fields read earlier in the try keep their new values.
            String s = "ParticipantDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "ParticipantDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        // DataBean's own state is cleared before the column fields.
        super.clear();

        name = null;
        code = null;
        webSite = null;
        email = null;
        approveProviders = false;
        addedDate = null;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Change test that handles null: null to "x" and "x" to null count as changes, while equal
     * strings or two nulls do not. Only a change calls setDirty.
     */
    public void setName(String value)
    {
        if((name == null && value != null) || (name != null && (value == null || !name.equals(value))))
        {
            name = value;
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

    public boolean getApproveProviders()
    {
        return approveProviders;
    }

    /**
     * Plain boolean comparison, so setting false on a field that is already false marks nothing.
     */
    public void setApproveProviders(boolean value)
    {
        if(approveProviders != value)
        {
            approveProviders = value;
            setDirty(true);
        }
    }

    public Timestamp getAddedDate()
    {
        return addedDate;
    }

    public void setAddedDate(Timestamp value)
    {
        // Timestamp equality includes nanoseconds, so a value differing only there still marks the
        // bean dirty.
        if((addedDate == null && value != null) || (addedDate != null && (value == null || !addedDate.equals(value))))
        {
            addedDate = value;
            setDirty(true);
        }
    }

    /**
     * Puts each field on its own line, indented two spaces, with the platform line separator. Key
     * 12 begins "ParticipantDataBean: 12", and nulls print as "null".
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "ParticipantDataBean: " + key + nl
               + "  name: " + name + nl
               + "  code: " + code + nl
               + "  webSite: " + webSite + nl
               + "  email: " + email + nl
               + "  approveProviders: " + approveProviders + nl
               + "  addedDate: " + addedDate + nl;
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
     * Same constants as the static getTableName and getKeyName, reached through an instance.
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
     * Column names that initialise reads by, also usable to build SQL without an instance.
     */
    public static String getNameName()
    {
        return nameName;
    }

    public static String getCodeName()
    {
        return codeName;
    }

    public static String getWebSiteName()
    {
        return webSiteName;
    }

    public static String getEmailName()
    {
        return emailName;
    }

    public static String getApproveProvidersName()
    {
        return approveProvidersName;
    }

    public static String getAddedDateName()
    {
        return addedDateName;
    }
}
