/*
 * Maps one row of the message table onto typed fields and keeps a cache of beans keyed by record
 * key, shared by every instance of this class. The static block sizes that cache from the
 * configuration once, when the class loads. The constructors hand the cache to DataBean, and get
 * reads from it. initialise copies the current ResultSet row into the fields, clear resets them,
 * and each setter marks the bean dirty only on a real change.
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
 * MessageDataBean is a data bean class for the Message table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class MessageDataBean
    extends DataBean
{
    /**
     * Every column carries the msg prefix. initialise and the static getters both read these
     * constants, so a renamed column needs changing here only.
     */
    private static final String tableName = "message";
    private static final String keyName = "msgkey";
    private static final String serviceKeyName = "msgservicekey";
    private static final String recordIdName = "msgrecordid";
    private static final String resourceKeyName = "msgresourcekey";
    private static final String collectionKeyName = "msgcollectionkey";
    private static final String userKeyName = "msguserkey";
    private static final String textName = "msgtext";
    private static final String enteredDateName = "msgentereddate";
    private static final String processStateName = "msgprocessstate";
    private static final String modifiedDateName = "msgmodifieddate";

    protected int serviceKey;
    protected String recordId;
    protected int resourceKey;
    protected int collectionKey;
    protected int userKey;
    protected String text;
    protected Timestamp enteredDate;
    protected int processState;
    protected Timestamp modifiedDate;

    /**
     * Stays null when caching is off; get then always returns null and getCacheCount returns 0.
     * This class has its own static map, so its keys never mix with those of the other bean
     * classes.
     */
    protected static Map cache = null;

    static
    {
        // A failure to read the configuration is logged and swallowed, so the class still loads,
        // only without a cache.
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("Message::static: Exception: ", ex);
        }

        int size = 0;

        // The size is looked up under this abstract class's own name,
        // org.dratenor.db.MessageDataBean, so all subclasses share one setting. No configuration,
        // or a size of 0 or below, leaves cache null. The assignment inside the condition runs
        // only once config is known to be non-null.
        if (    config != null
             && (size = config.getDataBeanCacheSize(MessageDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Looks only in the cache, never in the database: a null result means a miss or no cache, not
     * that the record is absent.
     */
    public static MessageDataBean get(int key)
    {
        MessageDataBean bean = null;

        if (cache != null)
        {
            bean = (MessageDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public MessageDataBean()
    {
        super(cache);
    }

    /**
     * The cache passed here and by the other constructors may be null when caching is off.
     */
    public MessageDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public MessageDataBean(int k, ResultSet rs)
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
     * Reads each column by the names from the static getters, from the row the inherited resultSet
     * points at, so the cursor must already be on a row. SQL NULL integers arrive as 0.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            serviceKey = resultSet.getInt(getServiceKeyName());
            recordId = resultSet.getString(getRecordIdName());
            resourceKey = resultSet.getInt(getResourceKeyName());
            collectionKey = resultSet.getInt(getCollectionKeyName());
            userKey = resultSet.getInt(getUserKeyName());
            text = resultSet.getString(getTextName());
            enteredDate = resultSet.getTimestamp(getEnteredDateName());
            processState = resultSet.getInt(getProcessStateName());
            modifiedDate = resultSet.getTimestamp(getModifiedDateName());
            success = true;
        }
        catch(Exception e)
        {
            // Any failure, such as a missing column, is logged and rethrown carrying only the
            // original exception's text. Fields read before the failure keep their new values.
            String s = "MessageDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "MessageDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        // DataBean's state is cleared first. The fields then go back to the values JDBC gives for
        // SQL NULL: 0 or null.
        super.clear();

        serviceKey = 0;
        recordId = null;
        resourceKey = 0;
        collectionKey = 0;
        userKey = 0;
        text = null;
        enteredDate = null;
        processState = 0;
        modifiedDate = null;
    }

    public int getServiceKey()
    {
        return serviceKey;
    }

    /**
     * Setting the number already held does not call setDirty; the same holds for every int setter
     * here.
     */
    public void setServiceKey(int value)
    {
        if(serviceKey != value)
        {
            serviceKey = value;
            setDirty(true);
        }
    }

    public String getRecordId()
    {
        return recordId;
    }

    /**
     * Null-aware change test: null to "a" or "a" to null is a change. Null to null, or "a" to an
     * equal "a", is not, and setDirty is not called.
     */
    public void setRecordId(String value)
    {
        if((recordId == null && value != null) || (recordId != null && (value == null || !recordId.equals(value))))
        {
            recordId = value;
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

    public int getUserKey()
    {
        return userKey;
    }

    public void setUserKey(int value)
    {
        if(userKey != value)
        {
            userKey = value;
            setDirty(true);
        }
    }

    public String getText()
    {
        return text;
    }

    public void setText(String value)
    {
        if((text == null && value != null) || (text != null && (value == null || !text.equals(value))))
        {
            text = value;
            setDirty(true);
        }
    }

    public Timestamp getEnteredDate()
    {
        return enteredDate;
    }

    public void setEnteredDate(Timestamp value)
    {
        // equals(Timestamp) is chosen here, which also compares nanoseconds, so two times equal to
        // the millisecond but differing in nanos count as a change.
        if((enteredDate == null && value != null) || (enteredDate != null && (value == null || !enteredDate.equals(value))))
        {
            enteredDate = value;
            setDirty(true);
        }
    }

    public int getProcessState()
    {
        return processState;
    }

    public void setProcessState(int value)
    {
        if(processState != value)
        {
            processState = value;
            setDirty(true);
        }
    }

    public Timestamp getModifiedDate()
    {
        return modifiedDate;
    }

    public void setModifiedDate(Timestamp value)
    {
        if((modifiedDate == null && value != null) || (modifiedDate != null && (value == null || !modifiedDate.equals(value))))
        {
            modifiedDate = value;
            setDirty(true);
        }
    }

    public String toString()
    {
        // Puts one field per line, indented two spaces, with the platform line separator after
        // each, the last included. Key 7 gives a first line "MessageDataBean: 7", and null fields
        // print as "null".
        String nl = System.getProperty("line.separator");

        return "MessageDataBean: " + key + nl
               + "  serviceKey: " + serviceKey + nl
               + "  recordId: " + recordId + nl
               + "  resourceKey: " + resourceKey + nl
               + "  collectionKey: " + collectionKey + nl
               + "  userKey: " + userKey + nl
               + "  text: " + text + nl
               + "  enteredDate: " + enteredDate + nl
               + "  processState: " + processState + nl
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
     * Return the same constants as getTableName and getKeyName, but through an instance.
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
     * Let code build SQL against this table without an instance; initialise reads by the same
     * names.
     */
    public static String getServiceKeyName()
    {
        return serviceKeyName;
    }

    public static String getRecordIdName()
    {
        return recordIdName;
    }

    public static String getResourceKeyName()
    {
        return resourceKeyName;
    }

    public static String getCollectionKeyName()
    {
        return collectionKeyName;
    }

    public static String getUserKeyName()
    {
        return userKeyName;
    }

    public static String getTextName()
    {
        return textName;
    }

    public static String getEnteredDateName()
    {
        return enteredDateName;
    }

    public static String getProcessStateName()
    {
        return processStateName;
    }

    public static String getModifiedDateName()
    {
        return modifiedDateName;
    }
}
