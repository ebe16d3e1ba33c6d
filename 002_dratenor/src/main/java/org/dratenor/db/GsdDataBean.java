/*
 * Maps one row of the gsd table, 23 columns beside the key, into protected fields, and keeps an
 * optional rolling cache of built beans keyed by record key. The configuration is read once, when
 * the class loads, to decide the cache size. The constructors pass that cache to DataBean with the
 * key and an optional ResultSet. initialise copies every column from the inherited resultSet in
 * declaration order, clear resets them all, and each setter calls setDirty(true) only on an actual
 * change. The static name getters are the one source of the column labels that initialise looks
 * up.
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
 * GsdDataBean is a data bean class for the Gsd table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class GsdDataBean
    extends DataBean
{
    /**
     * Every column label uses the gsd prefix. Each must match a label in the result set that
     * initialise reads, or the whole read fails.
     */
    private static final String tableName = "gsd";
    private static final String keyName = "gsdkey";
    private static final String serviceKeyName = "gsdservicekey";
    private static final String codeName = "gsdcode";
    private static final String nameName = "gsdname";
    private static final String abbreviationName = "gsdabbreviation";
    private static final String urlName = "gsdurl";
    private static final String institutionName = "gsdinstitution";
    private static final String zipName = "gsdzip";
    private static final String addressName = "gsdaddress";
    private static final String countryName = "gsdcountry";
    private static final String phoneName = "gsdphone";
    private static final String faxName = "gsdfax";
    private static final String emailName = "gsdemail";
    private static final String contactName = "gsdcontact";
    private static final String taxonName = "gsdtaxon";
    private static final String descriptionName = "gsddescription";
    private static final String versionName = "gsdversion";
    private static final String releaseDateName = "gsdreleasedate";
    private static final String speciesCountName = "gsdspeciescount";
    private static final String speciesEstName = "gsdspeciesest";
    private static final String completeName = "gsdcomplete";
    private static final String commentName = "gsdcomment";
    private static final String interimName = "gsdinterim";
    private static final String loadedDateName = "gsdloadeddate";

    /**
     * Three columns are int (serviceKey, speciesCount, speciesEst), two are Timestamp and the
     * other eighteen are String. complete and interim are held as text, not booleans.
     */
    protected int serviceKey;
    protected String code;
    protected String name;
    protected String abbreviation;
    protected String url;
    protected String institution;
    protected String zip;
    protected String address;
    protected String country;
    protected String phone;
    protected String fax;
    protected String email;
    protected String contact;
    protected String taxon;
    protected String description;
    protected String version;
    protected Timestamp releaseDate;
    protected int speciesCount;
    protected int speciesEst;
    protected String complete;
    protected String comment;
    protected String interim;
    protected Timestamp loadedDate;

    /**
     * Per-class cache, left null when the configuration cannot be read or the size is not
     * positive.
     */
    protected static Map cache = null;

    static
    {
        Configuration config = null;
        try {
            // A failed lookup is logged and the class still loads, just without a cache.
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("Gsd::static: Exception: ", ex);
        }

        int size = 0;

        // size is assigned inside the condition only when config is non-null. A result of 0, for
        // example, leaves cache null.
        if (    config != null
             && (size = config.getDataBeanCacheSize(GsdDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Returns the bean cached under the key, or null on a miss or when caching is off. The int is
     * boxed so it matches Integer map keys by value.
     */
    public static GsdDataBean get(int key)
    {
        GsdDataBean bean = null;

        if (cache != null)
        {
            bean = (GsdDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    /**
     * Passes only the class cache to DataBean, with no key or row.
     */
    public GsdDataBean()
    {
        super(cache);
    }

    public GsdDataBean(int k)
        throws DatabaseException
    {
        // Same as the two-argument form with a null ResultSet.
        super(k, null, cache);
    }

    public GsdDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        // Hands the key, row and cache to DataBean. The fields below keep their defaults until
        // initialise runs.
        super(k, rs, cache);
    }

    public static int getCacheCount()
        throws DatabaseException
    {
        // Current number of cached beans, or 0 when caching is off.
        return (cache == null) ? 0 : cache.size();
    }

    /**
     * Reads the 23 columns in declaration order. getInt turns a SQL NULL species count into 0, so
     * an unknown count and a true zero look the same, while NULL strings and timestamps come back
     * as null.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            // Assignments happen one at a time. If the url column is missing, serviceKey, code,
            // name and abbreviation already hold the new row, while url and every field after it
            // keep their previous values.
            serviceKey = resultSet.getInt(getServiceKeyName());
            code = resultSet.getString(getCodeName());
            name = resultSet.getString(getNameName());
            abbreviation = resultSet.getString(getAbbreviationName());
            url = resultSet.getString(getUrlName());
            institution = resultSet.getString(getInstitutionName());
            zip = resultSet.getString(getZipName());
            address = resultSet.getString(getAddressName());
            country = resultSet.getString(getCountryName());
            phone = resultSet.getString(getPhoneName());
            fax = resultSet.getString(getFaxName());
            email = resultSet.getString(getEmailName());
            contact = resultSet.getString(getContactName());
            taxon = resultSet.getString(getTaxonName());
            description = resultSet.getString(getDescriptionName());
            version = resultSet.getString(getVersionName());
            releaseDate = resultSet.getTimestamp(getReleaseDateName());
            speciesCount = resultSet.getInt(getSpeciesCountName());
            speciesEst = resultSet.getInt(getSpeciesEstName());
            complete = resultSet.getString(getCompleteName());
            comment = resultSet.getString(getCommentName());
            interim = resultSet.getString(getInterimName());
            loadedDate = resultSet.getTimestamp(getLoadedDateName());
            success = true;
        }
        catch(Exception e)
        {
            // Any exception is logged and rethrown as DatabaseException built from its text, so
            // callers see one exception type for every read failure.
            String s = "GsdDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "GsdDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    /**
     * DataBean resets first. Then each column field returns to 0 or null, the same defaults a new
     * object's fields start with.
     */
    public void clear()
        throws DatabaseException
    {
        super.clear();

        serviceKey = 0;
        code = null;
        name = null;
        abbreviation = null;
        url = null;
        institution = null;
        zip = null;
        address = null;
        country = null;
        phone = null;
        fax = null;
        email = null;
        contact = null;
        taxon = null;
        description = null;
        version = null;
        releaseDate = null;
        speciesCount = 0;
        speciesEst = 0;
        complete = null;
        comment = null;
        interim = null;
        loadedDate = null;
    }

    public int getServiceKey()
    {
        return serviceKey;
    }

    public void setServiceKey(int value)
    {
        // Only a different value marks the bean dirty: 5 over 5 is ignored, 5 over 0 is not.
        if(serviceKey != value)
        {
            serviceKey = value;
            setDirty(true);
        }
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String value)
    {
        // True when exactly one side is null, or when both are non-null and unequal. So "AB" over
        // "AB" and null over null change nothing.
        if((code == null && value != null) || (code != null && (value == null || !code.equals(value))))
        {
            code = value;
            setDirty(true);
        }
    }

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        // String.equals is case-sensitive, so "flora" over "Flora" counts as a change and marks
        // the bean dirty.
        if((name == null && value != null) || (name != null && (value == null || !name.equals(value))))
        {
            name = value;
            setDirty(true);
        }
    }

    public String getAbbreviation()
    {
        return abbreviation;
    }

    public void setAbbreviation(String value)
    {
        // Setting null over an existing abbreviation is a change. The value == null test
        // short-circuits before equals is reached.
        if((abbreviation == null && value != null) || (abbreviation != null && (value == null || !abbreviation.equals(value))))
        {
            abbreviation = value;
            setDirty(true);
        }
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String value)
    {
        // The comparison is exact, so a trailing space makes "x " differ from "x" and marks the
        // bean dirty.
        if((url == null && value != null) || (url != null && (value == null || !url.equals(value))))
        {
            url = value;
            setDirty(true);
        }
    }

    public String getInstitution()
    {
        return institution;
    }

    public void setInstitution(String value)
    {
        // Writing an institution equal in content to the current one leaves the dirty state
        // unchanged.
        if((institution == null && value != null) || (institution != null && (value == null || !institution.equals(value))))
        {
            institution = value;
            setDirty(true);
        }
    }

    public String getZip()
    {
        return zip;
    }

    public void setZip(String value)
    {
        if((zip == null && value != null) || (zip != null && (value == null || !zip.equals(value))))
        {
            zip = value;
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

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String value)
    {
        // Country is free text compared by content, so two different spellings of the same country
        // count as a change.
        if((country == null && value != null) || (country != null && (value == null || !country.equals(value))))
        {
            country = value;
            setDirty(true);
        }
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String value)
    {
        if((phone == null && value != null) || (phone != null && (value == null || !phone.equals(value))))
        {
            phone = value;
            setDirty(true);
        }
    }

    public String getFax()
    {
        return fax;
    }

    public void setFax(String value)
    {
        if((fax == null && value != null) || (fax != null && (value == null || !fax.equals(value))))
        {
            fax = value;
            setDirty(true);
        }
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String value)
    {
        // Any change of text, including case, marks the bean dirty.
        if((email == null && value != null) || (email != null && (value == null || !email.equals(value))))
        {
            email = value;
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

    public String getTaxon()
    {
        return taxon;
    }

    public void setTaxon(String value)
    {
        if((taxon == null && value != null) || (taxon != null && (value == null || !taxon.equals(value))))
        {
            taxon = value;
            setDirty(true);
        }
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String value)
    {
        // Reassigning an equal but distinct String object does not mark the bean dirty, because
        // equals compares contents, not identity.
        if((description == null && value != null) || (description != null && (value == null || !description.equals(value))))
        {
            description = value;
            setDirty(true);
        }
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String value)
    {
        // Versions are compared as text, so "1.10" and "1.1" differ, while "2" over "2" is
        // ignored.
        if((version == null && value != null) || (version != null && (value == null || !version.equals(value))))
        {
            version = value;
            setDirty(true);
        }
    }

    public Timestamp getReleaseDate()
    {
        return releaseDate;
    }

    public void setReleaseDate(Timestamp value)
    {
        // Timestamp.equals compares the nanosecond part too, so two release times equal to the
        // millisecond but differing in nanos count as a change.
        if((releaseDate == null && value != null) || (releaseDate != null && (value == null || !releaseDate.equals(value))))
        {
            releaseDate = value;
            setDirty(true);
        }
    }

    public int getSpeciesCount()
    {
        return speciesCount;
    }

    public void setSpeciesCount(int value)
    {
        // Plain int comparison. Writing 0 over a count that was read from a SQL NULL (already 0)
        // is not a change.
        if(speciesCount != value)
        {
            speciesCount = value;
            setDirty(true);
        }
    }

    public int getSpeciesEst()
    {
        return speciesEst;
    }

    public void setSpeciesEst(int value)
    {
        // Writing 1200 when speciesEst is 1000 stores the value and marks the bean dirty; writing
        // 1000 again afterwards marks it again, and repeating 1000 after that does nothing.
        if(speciesEst != value)
        {
            speciesEst = value;
            setDirty(true);
        }
    }

    public String getComplete()
    {
        return complete;
    }

    public void setComplete(String value)
    {
        // complete is compared as text, so "Y" and "y" count as different values.
        if((complete == null && value != null) || (complete != null && (value == null || !complete.equals(value))))
        {
            complete = value;
            setDirty(true);
        }
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment(String value)
    {
        if((comment == null && value != null) || (comment != null && (value == null || !comment.equals(value))))
        {
            comment = value;
            setDirty(true);
        }
    }

    public String getInterim()
    {
        return interim;
    }

    public void setInterim(String value)
    {
        // The same exact-text rule as complete applies to interim.
        if((interim == null && value != null) || (interim != null && (value == null || !interim.equals(value))))
        {
            interim = value;
            setDirty(true);
        }
    }

    public Timestamp getLoadedDate()
    {
        return loadedDate;
    }

    public void setLoadedDate(Timestamp value)
    {
        // Clearing a set loadedDate to null marks the bean dirty, while null over null does
        // nothing.
        if((loadedDate == null && value != null) || (loadedDate != null && (value == null || !loadedDate.equals(value))))
        {
            loadedDate = value;
            setDirty(true);
        }
    }

    /**
     * A header line with the key, then one labelled line per column, each ending with the platform
     * line separator, giving 24 lines in all. Null values print as the text null.
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "GsdDataBean: " + key + nl
               + "  serviceKey: " + serviceKey + nl
               + "  code: " + code + nl
               + "  name: " + name + nl
               + "  abbreviation: " + abbreviation + nl
               + "  url: " + url + nl
               + "  institution: " + institution + nl
               + "  zip: " + zip + nl
               + "  address: " + address + nl
               + "  country: " + country + nl
               + "  phone: " + phone + nl
               + "  fax: " + fax + nl
               + "  email: " + email + nl
               + "  contact: " + contact + nl
               + "  taxon: " + taxon + nl
               + "  description: " + description + nl
               + "  version: " + version + nl
               + "  releaseDate: " + releaseDate + nl
               + "  speciesCount: " + speciesCount + nl
               + "  speciesEst: " + speciesEst + nl
               + "  complete: " + complete + nl
               + "  comment: " + comment + nl
               + "  interim: " + interim + nl
               + "  loadedDate: " + loadedDate + nl;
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
     * Instance versions of getTableName and getKeyName, returning the same constants.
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
     * Column-label getters, one per field, used by initialise to read the row. Changing a constant
     * changes which column is read.
     */
    public static String getServiceKeyName()
    {
        return serviceKeyName;
    }

    public static String getCodeName()
    {
        return codeName;
    }

    public static String getNameName()
    {
        return nameName;
    }

    public static String getAbbreviationName()
    {
        return abbreviationName;
    }

    public static String getUrlName()
    {
        return urlName;
    }

    public static String getInstitutionName()
    {
        return institutionName;
    }

    public static String getZipName()
    {
        return zipName;
    }

    public static String getAddressName()
    {
        return addressName;
    }

    public static String getCountryName()
    {
        return countryName;
    }

    public static String getPhoneName()
    {
        return phoneName;
    }

    public static String getFaxName()
    {
        return faxName;
    }

    public static String getEmailName()
    {
        return emailName;
    }

    public static String getContactName()
    {
        return contactName;
    }

    public static String getTaxonName()
    {
        return taxonName;
    }

    public static String getDescriptionName()
    {
        return descriptionName;
    }

    public static String getVersionName()
    {
        return versionName;
    }

    /**
     * releaseDate and loadedDate are read with getTimestamp, so the columns behind these two
     * labels must be readable as timestamps through the JDBC driver.
     */
    public static String getReleaseDateName()
    {
        return releaseDateName;
    }

    public static String getSpeciesCountName()
    {
        return speciesCountName;
    }

    public static String getSpeciesEstName()
    {
        return speciesEstName;
    }

    public static String getCompleteName()
    {
        return completeName;
    }

    public static String getCommentName()
    {
        return commentName;
    }

    public static String getInterimName()
    {
        return interimName;
    }

    /**
     * The last label that initialise reads.
     */
    public static String getLoadedDateName()
    {
        return loadedDateName;
    }
}
