/*
 * Maps one row of the specialist table onto an in-memory bean. Column names are held as constants
 * and read back through static getters. initialise copies the current row of the inherited
 * resultSet into the protected fields by those names. Each setter changes its field and flags the
 * bean dirty only when the value really differs. When the class loads it may create a cache, sized
 * from the current Configuration; every constructor hands that cache to DataBean, and the static
 * get can look in it without building a bean.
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
 * SpecialistDataBean is a data bean class for the Specialist table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class SpecialistDataBean
    extends DataBean
{
    /**
     * Table and column names, read back by initialise through the static getters below; the key
     * column name is returned by both getKeyName and keyName.
     */
    private static final String tableName = "specialist";
    private static final String keyName = "speckey";
    private static final String gsdKeyName = "specgsdkey";
    private static final String codeName = "speccode";
    private static final String nameName = "specname";
    private static final String positionName = "specposition";
    private static final String instituteName = "specinstitute";
    private static final String addressName = "specaddress";
    private static final String zipName = "speczip";
    private static final String countryName = "speccountry";
    private static final String phoneName = "specphone";
    private static final String faxName = "specfax";
    private static final String emailName = "specemail";
    private static final String webPageName = "specwebpage";
    private static final String commentName = "speccomment";
    private static final String modifiedDateName = "specmodifieddate";

    /**
     * Row values: gsdKey holds 0 and every other field holds null until initialise or a setter
     * fills it.
     */
    protected int gsdKey;
    protected String code;
    protected String name;
    protected String position;
    protected String institute;
    protected String address;
    protected String zip;
    protected String country;
    protected String phone;
    protected String fax;
    protected String email;
    protected String webPage;
    protected String comment;
    protected Timestamp modifiedDate;

    /**
     * Shared by every instance of this class and separate from the other bean classes' caches,
     * since each class declares its own static field; it stays null when caching is off.
     */
    protected static Map cache = null;

    /**
     * Runs once when the class loads. A failure to obtain the configuration is logged rather than
     * thrown, so the class still loads and simply runs without a cache.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("Specialist::static: Exception: ", ex);
        }

        int size = 0;

        // A cache is built only when the size configured under this class's full name is positive;
        // with 0 or a negative size, cache stays null. The assignment inside the test runs only
        // when config is not null, because && short-circuits.
        if (    config != null
             && (size = config.getDataBeanCacheSize(SpecialistDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Looks only in the cache, keyed by the boxed int, and never reads the database. It returns
     * null both when caching is off and when the key is not cached, so a caller must fall back to
     * a constructor on null.
     */
    public static SpecialistDataBean get(int key)
    {
        SpecialistDataBean bean = null;

        if (cache != null)
        {
            bean = (SpecialistDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    /**
     * Every constructor passes this class's cache, which may be null, on to DataBean.
     */
    public SpecialistDataBean()
    {
        super(cache);
    }

    /**
     * Given only a key, hands DataBean a null ResultSet along with the key and cache.
     */
    public SpecialistDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public SpecialistDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    /**
     * Returns the number of cached entries, or 0 when no cache was created.
     */
    public static int getCacheCount()
        throws DatabaseException
    {
        return (cache == null) ? 0 : cache.size();
    }

    /**
     * Copies each column of the current row of the inherited resultSet into its field, reading by
     * column name, so the row must contain every column named above. Under JDBC, a SQL NULL reads
     * as 0 for gsdKey and as null for the strings and the timestamp.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            gsdKey = resultSet.getInt(getGsdKeyName());
            code = resultSet.getString(getCodeName());
            name = resultSet.getString(getNameName());
            position = resultSet.getString(getPositionName());
            institute = resultSet.getString(getInstituteName());
            address = resultSet.getString(getAddressName());
            zip = resultSet.getString(getZipName());
            country = resultSet.getString(getCountryName());
            phone = resultSet.getString(getPhoneName());
            fax = resultSet.getString(getFaxName());
            email = resultSet.getString(getEmailName());
            webPage = resultSet.getString(getWebPageName());
            comment = resultSet.getString(getCommentName());
            modifiedDate = resultSet.getTimestamp(getModifiedDateName());
            success = true;
        }
        catch(Exception e)
        {
            // Any read failure, such as a missing column or a closed result set, is logged and
            // rethrown as DatabaseException carrying only the text of the original exception.
            String s = "SpecialistDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "SpecialistDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    /**
     * Lets DataBean clear its own state first, then resets each field to the 0 or null a new
     * instance starts with.
     */
    public void clear()
        throws DatabaseException
    {
        super.clear();

        gsdKey = 0;
        code = null;
        name = null;
        position = null;
        institute = null;
        address = null;
        zip = null;
        country = null;
        phone = null;
        fax = null;
        email = null;
        webPage = null;
        comment = null;
        modifiedDate = null;
    }

    public int getGsdKey()
    {
        return gsdKey;
    }

    /**
     * Marks the bean dirty only on a real change: setting 5 on a bean that already holds 5 leaves
     * the dirty flag as it was.
     */
    public void setGsdKey(int value)
    {
        if(gsdKey != value)
        {
            gsdKey = value;
            setDirty(true);
        }
    }

    public String getCode()
    {
        return code;
    }

    /**
     * Null-aware change test: null to "A", "A" to null and "A" to "B" each mark the bean dirty,
     * while null to null and "A" to an equal "A" do not. The other string setters below use the
     * same test.
     */
    public void setCode(String value)
    {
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
        if((name == null && value != null) || (name != null && (value == null || !name.equals(value))))
        {
            name = value;
            setDirty(true);
        }
    }

    public String getPosition()
    {
        return position;
    }

    public void setPosition(String value)
    {
        if((position == null && value != null) || (position != null && (value == null || !position.equals(value))))
        {
            position = value;
            setDirty(true);
        }
    }

    public String getInstitute()
    {
        return institute;
    }

    public void setInstitute(String value)
    {
        if((institute == null && value != null) || (institute != null && (value == null || !institute.equals(value))))
        {
            institute = value;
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

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String value)
    {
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
        if((email == null && value != null) || (email != null && (value == null || !email.equals(value))))
        {
            email = value;
            setDirty(true);
        }
    }

    public String getWebPage()
    {
        return webPage;
    }

    public void setWebPage(String value)
    {
        if((webPage == null && value != null) || (webPage != null && (value == null || !webPage.equals(value))))
        {
            webPage = value;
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

    public Timestamp getModifiedDate()
    {
        return modifiedDate;
    }

    /**
     * Same change test, using Timestamp.equals(Timestamp), which also compares nanoseconds; two
     * times that differ only below a millisecond still count as a change.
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
     * Builds the text with the platform line separator, one field per line; null fields print as
     * the word null.
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "SpecialistDataBean: " + key + nl
               + "  gsdKey: " + gsdKey + nl
               + "  code: " + code + nl
               + "  name: " + name + nl
               + "  position: " + position + nl
               + "  institute: " + institute + nl
               + "  address: " + address + nl
               + "  zip: " + zip + nl
               + "  country: " + country + nl
               + "  phone: " + phone + nl
               + "  fax: " + fax + nl
               + "  email: " + email + nl
               + "  webPage: " + webPage + nl
               + "  comment: " + comment + nl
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
     * Returns the same constants as the static getTableName and getKeyName, for code that holds a
     * bean rather than naming the class.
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
     * initialise reads its columns through these getters, so changing a constant above changes
     * both the column read and the name every caller receives.
     */
    public static String getGsdKeyName()
    {
        return gsdKeyName;
    }

    public static String getCodeName()
    {
        return codeName;
    }

    public static String getNameName()
    {
        return nameName;
    }

    public static String getPositionName()
    {
        return positionName;
    }

    public static String getInstituteName()
    {
        return instituteName;
    }

    public static String getAddressName()
    {
        return addressName;
    }

    public static String getZipName()
    {
        return zipName;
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

    public static String getWebPageName()
    {
        return webPageName;
    }

    public static String getCommentName()
    {
        return commentName;
    }

    public static String getModifiedDateName()
    {
        return modifiedDateName;
    }
}
