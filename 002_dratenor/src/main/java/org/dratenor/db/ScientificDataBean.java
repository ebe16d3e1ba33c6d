/*
 * Maps one row of the scientific table onto a bean. The name constants are used both by
 * initialise, which copies the current row of the inherited result set into typed fields, and by
 * static getters that let other code name the same table and columns. Each setter assigns only
 * when the value really changes, and then calls setDirty(true); clear calls the superclass clear
 * and then resets every field to 0 or null. A static cache map, created once when the class loads
 * if the configuration gives this class a positive size, is handed to each DataBean constructor
 * and is what the static get searches by integer key.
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
 * ScientificDataBean is a data bean class for the Scientific table.
 *
 * @author  Sam Example (sam@mail.example)
 * @version 0.1
 *
 ***************************************************************************/

public abstract class ScientificDataBean
    extends DataBean
{
    /**
     * Each column name is the field name in lower case with the sci prefix: taxonKey reads
     * scitaxonkey and infraMarker reads sciinframarker. The one exception is bioClass, which reads
     * sciclass. The key column is scikey.
     */
    private static final String tableName = "scientific";
    private static final String keyName = "scikey";
    private static final String gsdKeyName = "scigsdkey";
    private static final String codeName = "scicode";
    private static final String urlName = "sciurl";
    private static final String kingdomName = "scikingdom";
    private static final String phylumName = "sciphylum";
    private static final String bioClassName = "sciclass";
    private static final String orderName = "sciorder";
    private static final String familyName = "scifamily";
    private static final String genusName = "scigenus";
    private static final String speciesName = "scispecies";
    private static final String infraName = "sciinfra";
    private static final String infraMarkerName = "sciinframarker";
    private static final String authorName = "sciauthor";
    private static final String dbStatusName = "scidbstatus";
    private static final String sp2kStatusName = "scisp2kstatus";
    private static final String currentGenusName = "scicurrentgenus";
    private static final String currentSpeciesName = "scicurrentspecies";
    private static final String currentInfraName = "scicurrentinfra";
    private static final String currentInfraMarkerName = "scicurrentinframarker";
    private static final String currentAuthorName = "scicurrentauthor";
    private static final String authorRefKeyName = "sciauthorrefkey";
    private static final String acceptedKeyName = "sciacceptedkey";
    private static final String taxonKeyName = "scitaxonkey";
    private static final String currentTaxonKeyName = "scicurrenttaxonkey";
    private static final String recentName = "scirecent";
    private static final String commentName = "scicomment";
    private static final String checkedName = "scichecked";
    private static final String specCodeName = "scispeccode";
    private static final String modifiedDateName = "scimodifieddate";

    /**
     * The six int fields read 0 both when the column holds 0 and when it is SQL NULL, so a 0 here
     * cannot be told apart from a missing value.
     */
    protected int gsdKey;
    protected String code;
    protected String url;
    protected String kingdom;
    protected String phylum;
    protected String bioClass;
    protected String order;
    protected String family;
    protected String genus;
    protected String species;
    protected String infra;
    protected String infraMarker;
    protected String author;
    protected String dbStatus;
    protected int sp2kStatus;
    protected String currentGenus;
    protected String currentSpecies;
    protected String currentInfra;
    protected String currentInfraMarker;
    protected String currentAuthor;
    /**
     * These reference keys are plain ints and are stored as read; initialise and the setters do
     * not check them against any other table.
     */
    protected int authorRefKey;
    protected int acceptedKey;
    protected int taxonKey;
    protected int currentTaxonKey;
    protected String recent;
    protected String comment;
    protected String checked;
    protected String specCode;
    protected Timestamp modifiedDate;

    /**
     * This is a static field of this class, separate from the cache field in ResourceDataBean, so
     * the two tables have their own sizes and entries. It is null when caching is off.
     */
    protected static Map cache = null;

    /**
     * Executes once when the class loads. If obtaining the configuration throws, the exception is
     * logged, config stays null and the class runs without a cache instead of failing to load.
     */
    static
    {
        Configuration config = null;
        try {
            config = Configuration.currentConfiguration(); 
        }
        catch (Exception ex) {
            logger.error("Scientific::static: Exception: ", ex);
        }

        int size = 0;

        // getDataBeanCacheSize is called only when config is non-null. The lookup uses the name
        // org.dratenor.db.ScientificDataBean, and any size of 0 or below skips creating the cache.
        if (    config != null
             && (size = config.getDataBeanCacheSize(ScientificDataBean.class.getName())) > 0)
        {
            cache = RollingCache.createSynchronisedCache(size);
        }

    }

    /**
     * Answers only from the cache and never reads the database: the result is null when caching is
     * off or the key has no entry, and the caller must then load the row another way.
     */
    public static ScientificDataBean get(int key)
    {
        ScientificDataBean bean = null;

        if (cache != null)
        {
            // The key is boxed to match the Integer keys in the map; the cast assumes only
            // ScientificDataBean values are stored under this cache.
            bean = (ScientificDataBean) cache.get(new Integer(key));
        }

        return bean;
    }

    /**
     * Leaves the bean without a key, handing only the shared cache to DataBean.
     */
    public ScientificDataBean()
    {
        super(cache);
    }

    /**
     * Passes null in place of a result set, unlike the constructor below, which supplies the row
     * to read.
     */
    public ScientificDataBean(int k)
        throws DatabaseException
    {
        super(k, null, cache);
    }

    public ScientificDataBean(int k, ResultSet rs)
        throws DatabaseException
    {
        super(k, rs, cache);
    }

    /**
     * Reports how many beans the shared cache holds now; 0 when no cache was created.
     */
    public static int getCacheCount()
        throws DatabaseException
    {
        return (cache == null) ? 0 : cache.size();
    }

    /**
     * Reads all twenty-nine row fields by column name through the static getters, so a query must
     * select every one of these columns or the first missing one raises an exception.
     */
    public void initialise()
        throws DatabaseException
    {
        boolean success = false;

        try
        {
            gsdKey = resultSet.getInt(getGsdKeyName());
            code = resultSet.getString(getCodeName());
            url = resultSet.getString(getUrlName());
            kingdom = resultSet.getString(getKingdomName());
            phylum = resultSet.getString(getPhylumName());
            bioClass = resultSet.getString(getBioClassName());
            order = resultSet.getString(getOrderName());
            family = resultSet.getString(getFamilyName());
            genus = resultSet.getString(getGenusName());
            species = resultSet.getString(getSpeciesName());
            infra = resultSet.getString(getInfraName());
            infraMarker = resultSet.getString(getInfraMarkerName());
            author = resultSet.getString(getAuthorName());
            dbStatus = resultSet.getString(getDbStatusName());
            // Read as an int, so a NULL in this column becomes 0.
            sp2kStatus = resultSet.getInt(getSp2kStatusName());
            currentGenus = resultSet.getString(getCurrentGenusName());
            currentSpecies = resultSet.getString(getCurrentSpeciesName());
            currentInfra = resultSet.getString(getCurrentInfraName());
            currentInfraMarker = resultSet.getString(getCurrentInfraMarkerName());
            currentAuthor = resultSet.getString(getCurrentAuthorName());
            authorRefKey = resultSet.getInt(getAuthorRefKeyName());
            acceptedKey = resultSet.getInt(getAcceptedKeyName());
            taxonKey = resultSet.getInt(getTaxonKeyName());
            currentTaxonKey = resultSet.getInt(getCurrentTaxonKeyName());
            recent = resultSet.getString(getRecentName());
            comment = resultSet.getString(getCommentName());
            checked = resultSet.getString(getCheckedName());
            specCode = resultSet.getString(getSpecCodeName());
            // getTimestamp keeps the fractional seconds, which matters because setModifiedDate
            // compares values with Timestamp.equals.
            modifiedDate = resultSet.getTimestamp(getModifiedDateName());
            success = true;
        }
        catch(Exception e)
        {
            // Reached on any exception from the reads above; the message embeds the original
            // exception's text before it is logged and rethrown.
            String s = "ScientificDataBean: Exception: " + e;
            logger.error(s);
            throw new DatabaseException(s);
        }

        if(!success)
        {
            String s = "ScientificDataBean: Could not read record " + key;
            logger.warn(s);
            throw new DatabaseReadException(s);
        }
    }

    public void clear()
        throws DatabaseException
    {
        // The superclass clear runs first; the row fields are then reset to 0 or null, the same
        // values a newly built instance has.
        super.clear();

        gsdKey = 0;
        code = null;
        url = null;
        kingdom = null;
        phylum = null;
        bioClass = null;
        order = null;
        family = null;
        genus = null;
        species = null;
        infra = null;
        infraMarker = null;
        author = null;
        dbStatus = null;
        sp2kStatus = 0;
        currentGenus = null;
        currentSpecies = null;
        currentInfra = null;
        currentInfraMarker = null;
        currentAuthor = null;
        authorRefKey = 0;
        acceptedKey = 0;
        taxonKey = 0;
        currentTaxonKey = 0;
        recent = null;
        comment = null;
        checked = null;
        specCode = null;
        modifiedDate = null;
    }

    public int getGsdKey()
    {
        return gsdKey;
    }

    /**
     * Int comparison: writing the value already held does not mark the bean dirty, so the dirty
     * flag can be used to tell whether the row changed.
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
     * The test is a null-safe inequality: null to null and "x" to "x" are no-ops, while null to
     * "x", "x" to null and "x" to "y" all assign and mark the bean dirty.
     */
    public void setCode(String value)
    {
        if((code == null && value != null) || (code != null && (value == null || !code.equals(value))))
        {
            code = value;
            setDirty(true);
        }
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String value)
    {
        if((url == null && value != null) || (url != null && (value == null || !url.equals(value))))
        {
            url = value;
            setDirty(true);
        }
    }

    public String getKingdom()
    {
        return kingdom;
    }

    public void setKingdom(String value)
    {
        if((kingdom == null && value != null) || (kingdom != null && (value == null || !kingdom.equals(value))))
        {
            kingdom = value;
            setDirty(true);
        }
    }

    public String getPhylum()
    {
        return phylum;
    }

    public void setPhylum(String value)
    {
        if((phylum == null && value != null) || (phylum != null && (value == null || !phylum.equals(value))))
        {
            phylum = value;
            setDirty(true);
        }
    }

    public String getBioClass()
    {
        return bioClass;
    }

    /**
     * bioClass corresponds to the sciclass column, so code that derives a column name from this
     * field name gets the wrong column; use getBioClassName instead.
     */
    public void setBioClass(String value)
    {
        if((bioClass == null && value != null) || (bioClass != null && (value == null || !bioClass.equals(value))))
        {
            bioClass = value;
            setDirty(true);
        }
    }

    public String getOrder()
    {
        return order;
    }

    public void setOrder(String value)
    {
        if((order == null && value != null) || (order != null && (value == null || !order.equals(value))))
        {
            order = value;
            setDirty(true);
        }
    }

    public String getFamily()
    {
        return family;
    }

    public void setFamily(String value)
    {
        if((family == null && value != null) || (family != null && (value == null || !family.equals(value))))
        {
            family = value;
            setDirty(true);
        }
    }

    public String getGenus()
    {
        return genus;
    }

    public void setGenus(String value)
    {
        if((genus == null && value != null) || (genus != null && (value == null || !genus.equals(value))))
        {
            genus = value;
            setDirty(true);
        }
    }

    public String getSpecies()
    {
        return species;
    }

    public void setSpecies(String value)
    {
        if((species == null && value != null) || (species != null && (value == null || !species.equals(value))))
        {
            species = value;
            setDirty(true);
        }
    }

    public String getInfra()
    {
        return infra;
    }

    public void setInfra(String value)
    {
        if((infra == null && value != null) || (infra != null && (value == null || !infra.equals(value))))
        {
            infra = value;
            setDirty(true);
        }
    }

    public String getInfraMarker()
    {
        return infraMarker;
    }

    public void setInfraMarker(String value)
    {
        if((infraMarker == null && value != null) || (infraMarker != null && (value == null || !infraMarker.equals(value))))
        {
            infraMarker = value;
            setDirty(true);
        }
    }

    public String getAuthor()
    {
        return author;
    }

    /**
     * author and currentAuthor are independent fields, as are genus, species, infra and
     * infraMarker and their current counterparts; setting one never changes its partner.
     */
    public void setAuthor(String value)
    {
        if((author == null && value != null) || (author != null && (value == null || !author.equals(value))))
        {
            author = value;
            setDirty(true);
        }
    }

    public String getDbStatus()
    {
        return dbStatus;
    }

    public void setDbStatus(String value)
    {
        if((dbStatus == null && value != null) || (dbStatus != null && (value == null || !dbStatus.equals(value))))
        {
            dbStatus = value;
            setDirty(true);
        }
    }

    public int getSp2kStatus()
    {
        return sp2kStatus;
    }

    /**
     * The stored int is compared directly; for example, going from 0 to 3 marks the bean dirty,
     * and setting 3 again does not.
     */
    public void setSp2kStatus(int value)
    {
        if(sp2kStatus != value)
        {
            sp2kStatus = value;
            setDirty(true);
        }
    }

    public String getCurrentGenus()
    {
        return currentGenus;
    }

    public void setCurrentGenus(String value)
    {
        if((currentGenus == null && value != null) || (currentGenus != null && (value == null || !currentGenus.equals(value))))
        {
            currentGenus = value;
            setDirty(true);
        }
    }

    public String getCurrentSpecies()
    {
        return currentSpecies;
    }

    public void setCurrentSpecies(String value)
    {
        if((currentSpecies == null && value != null) || (currentSpecies != null && (value == null || !currentSpecies.equals(value))))
        {
            currentSpecies = value;
            setDirty(true);
        }
    }

    public String getCurrentInfra()
    {
        return currentInfra;
    }

    public void setCurrentInfra(String value)
    {
        if((currentInfra == null && value != null) || (currentInfra != null && (value == null || !currentInfra.equals(value))))
        {
            currentInfra = value;
            setDirty(true);
        }
    }

    public String getCurrentInfraMarker()
    {
        return currentInfraMarker;
    }

    public void setCurrentInfraMarker(String value)
    {
        if((currentInfraMarker == null && value != null) || (currentInfraMarker != null && (value == null || !currentInfraMarker.equals(value))))
        {
            currentInfraMarker = value;
            setDirty(true);
        }
    }

    public String getCurrentAuthor()
    {
        return currentAuthor;
    }

    public void setCurrentAuthor(String value)
    {
        if((currentAuthor == null && value != null) || (currentAuthor != null && (value == null || !currentAuthor.equals(value))))
        {
            currentAuthor = value;
            setDirty(true);
        }
    }

    public int getAuthorRefKey()
    {
        return authorRefKey;
    }

    public void setAuthorRefKey(int value)
    {
        if(authorRefKey != value)
        {
            authorRefKey = value;
            setDirty(true);
        }
    }

    public int getAcceptedKey()
    {
        return acceptedKey;
    }

    /**
     * A change here marks the bean dirty only as an int update; the setter does not look up or
     * validate the referenced row.
     */
    public void setAcceptedKey(int value)
    {
        if(acceptedKey != value)
        {
            acceptedKey = value;
            setDirty(true);
        }
    }

    public int getTaxonKey()
    {
        return taxonKey;
    }

    public void setTaxonKey(int value)
    {
        if(taxonKey != value)
        {
            taxonKey = value;
            setDirty(true);
        }
    }

    public int getCurrentTaxonKey()
    {
        return currentTaxonKey;
    }

    public void setCurrentTaxonKey(int value)
    {
        if(currentTaxonKey != value)
        {
            currentTaxonKey = value;
            setDirty(true);
        }
    }

    public String getRecent()
    {
        return recent;
    }

    public void setRecent(String value)
    {
        if((recent == null && value != null) || (recent != null && (value == null || !recent.equals(value))))
        {
            recent = value;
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

    public String getChecked()
    {
        return checked;
    }

    public void setChecked(String value)
    {
        if((checked == null && value != null) || (checked != null && (value == null || !checked.equals(value))))
        {
            checked = value;
            setDirty(true);
        }
    }

    public String getSpecCode()
    {
        return specCode;
    }

    public void setSpecCode(String value)
    {
        if((specCode == null && value != null) || (specCode != null && (value == null || !specCode.equals(value))))
        {
            specCode = value;
            setDirty(true);
        }
    }

    public Timestamp getModifiedDate()
    {
        return modifiedDate;
    }

    /**
     * Timestamp.equals also compares nanoseconds, so a value that differs only in its fractional
     * second still counts as a change and sets the dirty flag.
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
     * Dumps the key and every row field, one per line, using the platform line separator; null
     * fields appear as the text null.
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");

        return "ScientificDataBean: " + key + nl
               + "  gsdKey: " + gsdKey + nl
               + "  code: " + code + nl
               + "  url: " + url + nl
               + "  kingdom: " + kingdom + nl
               + "  phylum: " + phylum + nl
               + "  bioClass: " + bioClass + nl
               + "  order: " + order + nl
               + "  family: " + family + nl
               + "  genus: " + genus + nl
               + "  species: " + species + nl
               + "  infra: " + infra + nl
               + "  infraMarker: " + infraMarker + nl
               + "  author: " + author + nl
               + "  dbStatus: " + dbStatus + nl
               + "  sp2kStatus: " + sp2kStatus + nl
               + "  currentGenus: " + currentGenus + nl
               + "  currentSpecies: " + currentSpecies + nl
               + "  currentInfra: " + currentInfra + nl
               + "  currentInfraMarker: " + currentInfraMarker + nl
               + "  currentAuthor: " + currentAuthor + nl
               + "  authorRefKey: " + authorRefKey + nl
               + "  acceptedKey: " + acceptedKey + nl
               + "  taxonKey: " + taxonKey + nl
               + "  currentTaxonKey: " + currentTaxonKey + nl
               + "  recent: " + recent + nl
               + "  comment: " + comment + nl
               + "  checked: " + checked + nl
               + "  specCode: " + specCode + nl
               + "  modifiedDate: " + modifiedDate + nl;
    }

    /**
     * The static getters return the same constants as the instance methods tableName and keyName,
     * so static and instance callers agree on the table and key names.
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
     * Each of these getters returns the exact constant that initialise passes to the result set
     * for its field, so a query built from them matches what initialise reads.
     */
    public static String getGsdKeyName()
    {
        return gsdKeyName;
    }

    public static String getCodeName()
    {
        return codeName;
    }

    public static String getUrlName()
    {
        return urlName;
    }

    public static String getKingdomName()
    {
        return kingdomName;
    }

    public static String getPhylumName()
    {
        return phylumName;
    }

    /**
     * Returns sciclass, the column read into bioClass; this is the one column whose name does not
     * follow the field name.
     */
    public static String getBioClassName()
    {
        return bioClassName;
    }

    public static String getOrderName()
    {
        return orderName;
    }

    public static String getFamilyName()
    {
        return familyName;
    }

    public static String getGenusName()
    {
        return genusName;
    }

    public static String getSpeciesName()
    {
        return speciesName;
    }

    public static String getInfraName()
    {
        return infraName;
    }

    public static String getInfraMarkerName()
    {
        return infraMarkerName;
    }

    public static String getAuthorName()
    {
        return authorName;
    }

    public static String getDbStatusName()
    {
        return dbStatusName;
    }

    public static String getSp2kStatusName()
    {
        return sp2kStatusName;
    }

    public static String getCurrentGenusName()
    {
        return currentGenusName;
    }

    public static String getCurrentSpeciesName()
    {
        return currentSpeciesName;
    }

    public static String getCurrentInfraName()
    {
        return currentInfraName;
    }

    public static String getCurrentInfraMarkerName()
    {
        return currentInfraMarkerName;
    }

    public static String getCurrentAuthorName()
    {
        return currentAuthorName;
    }

    public static String getAuthorRefKeyName()
    {
        return authorRefKeyName;
    }

    public static String getAcceptedKeyName()
    {
        return acceptedKeyName;
    }

    public static String getTaxonKeyName()
    {
        return taxonKeyName;
    }

    public static String getCurrentTaxonKeyName()
    {
        return currentTaxonKeyName;
    }

    public static String getRecentName()
    {
        return recentName;
    }

    public static String getCommentName()
    {
        return commentName;
    }

    public static String getCheckedName()
    {
        return checkedName;
    }

    public static String getSpecCodeName()
    {
        return specCodeName;
    }

    public static String getModifiedDateName()
    {
        return modifiedDateName;
    }
}
