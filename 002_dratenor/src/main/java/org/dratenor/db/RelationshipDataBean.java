/*
 * Maps one row of the relationship table onto a bean that links a from-taxon key to a to-taxon
 * key, together with status, service and record keys and a last-modified timestamp. A static block
 * may create a per-class cache sized from the configuration. get reads it, and the constructors
 * pass it to the DataBean base. initialise fills the fields from the current result set by column
 * name. The setters mark the bean dirty only on a real change, and clear resets the keys to 0 and
 * the timestamp to null.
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
 * RelationshipDataBean is a data bean class for the Relationship table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class RelationshipDataBean
    extends DataBean
{
    private static final String tableName = "relationship";
    private static final String keyName = "relkey";
    private static final String statusKeyName = "relstatuskey";
    /**
     * The from and to taxon columns are held separately, so the relationship has a direction:
     * swapping the two values gives a different record.
     */
    private static final String fromTaxonKeyName = "relfromtaxonkey";
    private static final String toTaxonKeyName = "reltotaxonkey";
    private static final String serviceKeyName = "relservicekey";
    private static final String recordKeyName = "relrecordkey";
    private static final String modifiedDateName = "relmodifieddate";

    protected int statusKey;
    protected int fromTaxonKey;
    protected int toTaxonKey;
    protected int serviceKey;
    protected int recordKey;
    protected Timestamp modifiedDate;

    /**
     * One cache for all relationship beans. It is null whenever the configuration is unreadable or
     * sets no positive size.
     */
    protected static Map cache = null;

    static
    {
        Configuration config = null;
        try {
            // A failure to get the configuration is logged and swallowed, so the class still loads
            // and runs with no cache.
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("Relationship::static: Exception: ", ex);
        }

        int size = 0;

        // The cache is built only for a positive size on a non-null config. A size of 200 gives a
        // synchronised rolling cache for 200 beans.
        if (    config != null
             && (size = config.getDataBeanCacheSize(RelationshipDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    public static RelationshipDataBean get(int key)
    {
        RelationshipDataBean bean = null;

        if (cache != null)
        {
            // Boxes the key for the lookup. A miss and a missing cache both give null.
            bean = (RelationshipDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    public RelationshipDataBean()
    {
        super(cache);
    }

    public RelationshipDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    /**
     * Reads from a row already positioned in rs. The one-argument constructor passes null for it.
     */
    public RelationshipDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    public static int getCacheCount()
        throws DatabaseException
    {
        // Returns 0 instead of failing when caching is off.
        return (cache == null) ? 0 : cache.size();
    }

    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            // JDBC getInt returns 0 for a SQL NULL, so a missing status, taxon, service or record
            // key reads as 0. Only modifiedDate can come back as null.
            statusKey = resultSet.getInt(getStatusKeyName());
            fromTaxonKey = resultSet.getInt(getFromTaxonKeyName());
            toTaxonKey = resultSet.getInt(getToTaxonKeyName());
            serviceKey = resultSet.getInt(getServiceKeyName());
            recordKey = resultSet.getInt(getRecordKeyName());
            modifiedDate = resultSet.getTimestamp(getModifiedDateName());
            success = true;
        }
        catch(Exception e)
        {
            // Any read failure is logged and rethrown as a DatabaseException whose message
            // includes the caught exception's text.
            String s = "RelationshipDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "RelationshipDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        // Base state is cleared before the five keys go to 0 and the timestamp goes to null,
        // matching what NULL columns would give.
        super.clear();

        statusKey = 0;
        fromTaxonKey = 0;
        toTaxonKey = 0;
        serviceKey = 0;
        recordKey = 0;
        modifiedDate = null;
    }

    public int getStatusKey()
    {
        return statusKey;
    }

    public void setStatusKey(int value)
    {
        // Each int setter flags the bean dirty only when the value differs, so writing back the
        // current key leaves it clean.
        if(statusKey != value)
        {
            statusKey = value;
            setDirty(true);
        }
    }

    public int getFromTaxonKey()
    {
        return fromTaxonKey;
    }

    public void setFromTaxonKey(int value)
    {
        if(fromTaxonKey != value)
        {
            fromTaxonKey = value;
            setDirty(true);
        }
    }

    public int getToTaxonKey()
    {
        return toTaxonKey;
    }

    public void setToTaxonKey(int value)
    {
        if(toTaxonKey != value)
        {
            toTaxonKey = value;
            setDirty(true);
        }
    }

    public int getServiceKey()
    {
        return serviceKey;
    }

    public void setServiceKey(int value)
    {
        if(serviceKey != value)
        {
            serviceKey = value;
            setDirty(true);
        }
    }

    public int getRecordKey()
    {
        return recordKey;
    }

    public void setRecordKey(int value)
    {
        if(recordKey != value)
        {
            recordKey = value;
            setDirty(true);
        }
    }

    public Timestamp getModifiedDate()
    {
        return modifiedDate;
    }

    public void setModifiedDate(Timestamp value)
    {
        // Null-safe timestamp test: null to a time or a time to null sets the dirty flag, and so
        // do two times that differ only in nanoseconds.
        if((modifiedDate == null && value != null) || (modifiedDate != null && (value == null || !modifiedDate.equals(value))))
        {
            modifiedDate = value;
            setDirty(true);
        }
    }

    public String toString()
    {
        // Lists the key and all six fields, one per line, separated by the platform line
        // separator.
        String nl = System.getProperty("line.separator");

        return "RelationshipDataBean: " + key + nl
               + "  statusKey: " + statusKey + nl
               + "  fromTaxonKey: " + fromTaxonKey + nl
               + "  toTaxonKey: " + toTaxonKey + nl
               + "  serviceKey: " + serviceKey + nl
               + "  recordKey: " + recordKey + nl
               + "  modifiedDate: " + modifiedDate + nl;
    }

    /**
     * The static form gives the name without an instance; the instance method tableName returns
     * the same constant.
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

    public static String getStatusKeyName()
    {
        return statusKeyName;
    }

    /**
     * initialise reads the taxon columns through these getters, so the reader and any caller stay
     * on one spelling.
     */
    public static String getFromTaxonKeyName()
    {
        return fromTaxonKeyName;
    }

    public static String getToTaxonKeyName()
    {
        return toTaxonKeyName;
    }

    public static String getServiceKeyName()
    {
        return serviceKeyName;
    }

    public static String getRecordKeyName()
    {
        return recordKeyName;
    }

    public static String getModifiedDateName()
    {
        return modifiedDateName;
    }
}
