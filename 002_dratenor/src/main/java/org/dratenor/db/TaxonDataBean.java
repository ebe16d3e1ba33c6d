/*
 * Holds one row of the taxon table in memory. A subclass builds it through one of the DataBean
 * constructors, initialise copies every non-key column of the current result set row into the
 * protected fields, and the setters set the dirty flag only on a real change. clear returns every
 * field to its default. All instances share one static map: the static block creates it only when
 * the configuration gives this class a positive cache size, each constructor hands it to DataBean,
 * and get and getCacheCount read it.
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
 * TaxonDataBean is a data bean class for the Taxon table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class TaxonDataBean
    extends DataBean
{
    /**
     * The column labels of the taxon table. initialise reads the result set by these labels, and
     * the static getters below expose them so that query text can name the same columns.
     */
    private static final String tableName = "taxon";
    private static final String keyName = "taxonkey";
    private static final String rankKeyName = "taxonrankkey";
    private static final String canonicalName = "taxoncanonical";
    private static final String supraGenericName = "taxonsuprageneric";
    private static final String genericName = "taxongeneric";
    private static final String infraGenericName = "taxoninfrageneric";
    private static final String specificName = "taxonspecific";
    private static final String infraSpecificName = "taxoninfraspecific";
    private static final String infraSpecificMarkerName = "taxoninfraspecificmarker";
    private static final String authorName = "taxonauthor";
    private static final String yearName = "taxonyear";
    private static final String serviceKeyName = "taxonservicekey";
    private static final String sciKeyName = "taxonscikey";
    private static final String modifiedDateName = "taxonmodifieddate";

    /**
     * ResultSet.getInt returns 0 for SQL NULL, so after initialise a 0 in rankKey, serviceKey or
     * sciKey may stand for a stored 0 or for a missing value.
     */
    protected int rankKey;
    protected String canonical;
    protected String supraGeneric;
    protected String generic;
    protected String infraGeneric;
    protected String specific;
    protected String infraSpecific;
    protected String infraSpecificMarker;
    protected String author;
    protected String year;
    protected int serviceKey;
    protected int sciKey;
    protected Timestamp modifiedDate;

    /**
     * A static field of this class, so every TaxonDataBean and every subclass instance shares it.
     * It stays null when caching is off, and every use below checks for that.
     */
    protected static Map cache = null;

    /**
     * Runs once, when the class is loaded. If reading the configuration throws, the error is
     * logged and config stays null. If the configured size is 0 or negative, no map is made. In
     * both cases cache stays null and the class works without a cache.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("Taxon::static: Exception: ", ex);
        }

        int size = 0;

        // The assignment inside the condition only runs when config is not null, because && stops
        // at its first false operand.
        if (    config != null
             && (size = config.getDataBeanCacheSize(TaxonDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Looks for a cached bean without a database read. It returns null both when caching is off
     * and when the key has no entry. The int is boxed because the map is keyed by Integer, and
     * Integer.equals compares values, so any Integer of the same value matches.
     */
    public static TaxonDataBean get(int key)
    {
        TaxonDataBean bean = null;

        if (cache != null)
        {
            bean = (TaxonDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    /**
     * Each constructor passes the shared cache to DataBean. The int form passes a null result set,
     * and the two-argument form passes the caller's result set with key k.
     */
    public TaxonDataBean()
    {
        super(cache);
    }

    public TaxonDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public TaxonDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    /**
     * Gives 0 when caching is off, rather than failing on the null map.
     */
    public static int getCacheCount()
        throws DatabaseException
    {
        return (cache == null) ? 0 : cache.size();
    }

    /**
     * Reads the current row of the inherited resultSet column by column; the key itself is not
     * read here. Any exception on the way, such as an unknown column label or a null resultSet, is
     * logged and rethrown as a DatabaseException that carries the text of the original exception.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            rankKey = resultSet.getInt(getRankKeyName());
            canonical = resultSet.getString(getCanonicalName());
            supraGeneric = resultSet.getString(getSupraGenericName());
            generic = resultSet.getString(getGenericName());
            infraGeneric = resultSet.getString(getInfraGenericName());
            specific = resultSet.getString(getSpecificName());
            infraSpecific = resultSet.getString(getInfraSpecificName());
            infraSpecificMarker = resultSet.getString(getInfraSpecificMarkerName());
            author = resultSet.getString(getAuthorName());
            year = resultSet.getString(getYearName());
            serviceKey = resultSet.getInt(getServiceKeyName());
            sciKey = resultSet.getInt(getSciKeyName());
            // getTimestamp keeps the time of day and the fraction of a second, and gives null for
            // an SQL NULL column.
            modifiedDate = resultSet.getTimestamp(getModifiedDateName());
            success = true;
        }
        catch(Exception e)
        {
            String s = "TaxonDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "TaxonDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    /**
     * Once the DataBean part has been cleared, each field returns to its Java default: 0 for the
     * int keys and null for the texts and the timestamp. clear does not call setDirty.
     */
    public void clear()
        throws DatabaseException
    {
        super.clear();

        rankKey = 0;
        canonical = null;
        supraGeneric = null;
        generic = null;
        infraGeneric = null;
        specific = null;
        infraSpecific = null;
        infraSpecificMarker = null;
        author = null;
        year = null;
        serviceKey = 0;
        sciKey = 0;
        modifiedDate = null;
    }

    public int getRankKey()
    {
        return rankKey;
    }

    /**
     * The dirty flag is set only when the value differs. A bean that already holds rank key 220
     * keeps its flag unchanged after setRankKey(220).
     */
    public void setRankKey(int value)
    {
        if(rankKey != value)
        {
            rankKey = value;
            setDirty(true);
        }
    }

    public String getCanonical()
    {
        return canonical;
    }

    /**
     * A null-safe inequality test: it is true when exactly one of the two values is null, or when
     * both are non-null and differ by String.equals. With canonical "Abies alba",
     * setCanonical("Abies alba") changes nothing, while setCanonical(null) stores null and marks
     * the bean dirty. Every String setter below uses the same test.
     */
    public void setCanonical(String value)
    {
        if((canonical == null && value != null) || (canonical != null && (value == null || !canonical.equals(value))))
        {
            canonical = value;
            setDirty(true);
        }
    }

    public String getSupraGeneric()
    {
        return supraGeneric;
    }

    public void setSupraGeneric(String value)
    {
        if((supraGeneric == null && value != null) || (supraGeneric != null && (value == null || !supraGeneric.equals(value))))
        {
            supraGeneric = value;
            setDirty(true);
        }
    }

    public String getGeneric()
    {
        return generic;
    }

    public void setGeneric(String value)
    {
        if((generic == null && value != null) || (generic != null && (value == null || !generic.equals(value))))
        {
            generic = value;
            setDirty(true);
        }
    }

    public String getInfraGeneric()
    {
        return infraGeneric;
    }

    public void setInfraGeneric(String value)
    {
        if((infraGeneric == null && value != null) || (infraGeneric != null && (value == null || !infraGeneric.equals(value))))
        {
            infraGeneric = value;
            setDirty(true);
        }
    }

    public String getSpecific()
    {
        return specific;
    }

    public void setSpecific(String value)
    {
        if((specific == null && value != null) || (specific != null && (value == null || !specific.equals(value))))
        {
            specific = value;
            setDirty(true);
        }
    }

    public String getInfraSpecific()
    {
        return infraSpecific;
    }

    public void setInfraSpecific(String value)
    {
        if((infraSpecific == null && value != null) || (infraSpecific != null && (value == null || !infraSpecific.equals(value))))
        {
            infraSpecific = value;
            setDirty(true);
        }
    }

    public String getInfraSpecificMarker()
    {
        return infraSpecificMarker;
    }

    public void setInfraSpecificMarker(String value)
    {
        if((infraSpecificMarker == null && value != null) || (infraSpecificMarker != null && (value == null || !infraSpecificMarker.equals(value))))
        {
            infraSpecificMarker = value;
            setDirty(true);
        }
    }

    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String value)
    {
        if((author == null && value != null) || (author != null && (value == null || !author.equals(value))))
        {
            author = value;
            setDirty(true);
        }
    }

    public String getYear()
    {
        return year;
    }

    public void setYear(String value)
    {
        if((year == null && value != null) || (year != null && (value == null || !year.equals(value))))
        {
            year = value;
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

    public int getSciKey()
    {
        return sciKey;
    }

    public void setSciKey(int value)
    {
        if(sciKey != value)
        {
            sciKey = value;
            setDirty(true);
        }
    }

    public Timestamp getModifiedDate()
    {
        return modifiedDate;
    }

    /**
     * Timestamp.equals also compares nanoseconds, so two timestamps within the same second but
     * with different fractions count as a change.
     */
    public void setModifiedDate(Timestamp value)
    {
        if((modifiedDate == null && value != null) || (modifiedDate != null && (value == null || !modifiedDate.equals(value))))
        {
            modifiedDate = value;
            setDirty(true);
        }
    }

    /**
     * Writes one line per field, each ended by the platform line separator, including the last
     * one. Null fields print as "null" through string concatenation.
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "TaxonDataBean: " + key + nl
               + "  rankKey: " + rankKey + nl
               + "  canonical: " + canonical + nl
               + "  supraGeneric: " + supraGeneric + nl
               + "  generic: " + generic + nl
               + "  infraGeneric: " + infraGeneric + nl
               + "  specific: " + specific + nl
               + "  infraSpecific: " + infraSpecific + nl
               + "  infraSpecificMarker: " + infraSpecificMarker + nl
               + "  author: " + author + nl
               + "  year: " + year + nl
               + "  serviceKey: " + serviceKey + nl
               + "  sciKey: " + sciKey + nl
               + "  modifiedDate: " + modifiedDate + nl;
    }

    /**
     * The static getters serve code that has no instance. tableName and keyName return the same
     * constants as instance methods, so they can be called on any bean.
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

    public static String getRankKeyName()
    {
        return rankKeyName;
    }

    public static String getCanonicalName()
    {
        return canonicalName;
    }

    public static String getSupraGenericName()
    {
        return supraGenericName;
    }

    public static String getGenericName()
    {
        return genericName;
    }

    public static String getInfraGenericName()
    {
        return infraGenericName;
    }

    public static String getSpecificName()
    {
        return specificName;
    }

    public static String getInfraSpecificName()
    {
        return infraSpecificName;
    }

    public static String getInfraSpecificMarkerName()
    {
        return infraSpecificMarkerName;
    }

    public static String getAuthorName()
    {
        return authorName;
    }

    public static String getYearName()
    {
        return yearName;
    }

    public static String getServiceKeyName()
    {
        return serviceKeyName;
    }

    public static String getSciKeyName()
    {
        return sciKeyName;
    }

    public static String getModifiedDateName()
    {
        return modifiedDateName;
    }
}
