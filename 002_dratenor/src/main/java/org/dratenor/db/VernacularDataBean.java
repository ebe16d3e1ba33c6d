/*
 * Holds one row of the vernacular table as an in-memory bean, with the table and column names kept
 * as constants. When the configuration gives a positive size, the static block builds one
 * class-wide cache. Every constructor passes that cache to the parent class, and get looks beans
 * up in it by key. initialise copies each column, by name, from the parent's result set into a
 * field. Each setter marks the bean dirty only when the new value differs from the current one,
 * and clear resets every field together with the parent's state.
 */
package org.dratenor.db;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Map;

import org.dratenor.config.Configuration;
import org.dratenor.util.RollingCache;

/**
 * Wrapper object for vernacular table.
 *
 */
public abstract class VernacularDataBean extends DataBean
{
	/**
	 * Table and column names. initialise reads them through the static getters below, and
	 * tableName and keyName return the first two.
	 */
	private static final String tableName = "vernacular";
	private static final String keyName = "vernacularkey";
	private static final String serviceKeyName = "vernacularservicekey";
	private static final String taxonKeyName = "vernaculartaxonkey";
	private static final String nameName = "vernacularname";
	private static final String languageKeyName = "vernacularlanguagekey";
	private static final String geoRegionKeyName = "vernaculargeoregionkey";
	private static final String commentName = "vernacularcomment";
	private static final String commonKeyName = "vernacularcommonkey";
	private static final String modifiedDateName = "vernacularmodifieddate";
	
	
	/**
	 * One field per column. The ints start at 0 and the String and Timestamp fields start at null,
	 * which are the same values clear restores.
	 */
	protected int serviceKey;
	protected int taxonKey;
	protected String name;
	protected int languageKey;
	protected int geoRegionKey;
	protected String comment;
	protected int commonKey;
	protected Timestamp modifiedDate;
	
	/**
	 * Shared by all instances of the class. It stays null if the configuration cannot be read or
	 * the configured size is 0 or less, and both get and getCacheCount check for null before using
	 * it.
	 */
	protected static Map cache = null;
	
	static
	{
		// c stays null if currentConfiguration throws. The exception is only logged, so class
		// loading continues and the class runs without a cache.
		Configuration c = null;
		try
		{
			c = Configuration.currentConfiguration();
		}
		catch (Exception e)
		{
			logger.error("Vernacular::static: Exception: ", e);
		}
		int cacheSize = 0;
		// The assignment inside the condition runs only when c is non-null. A configured size of
		// 500 passes 500 to createSynchronisedCache, while 0 or a negative size leaves cache null.
		if (c != null && (cacheSize = c.getDataBeanCacheSize(VernacularDataBean.class.getName())) > 0)
		{
			cache = RollingCache.createSynchronisedCache(cacheSize);
		}
	}
	
	/**
	 * Only looks in the cache and never reads the database. It returns null when caching is off or
	 * the key is absent. The key is boxed to Integer for the lookup, so an entry is found only if
	 * it was stored under an Integer key.
	 */
	public static VernacularDataBean get(int key)
	{
		VernacularDataBean b = null;
		if (cache != null)
		{
			b = (VernacularDataBean)cache.get(new Integer(key));
		}
		return b;
	}
	
	/**
	 * All three constructors hand the shared cache, which may be null, to the parent class. The
	 * key-only constructor passes a null result set in place of one supplied by the caller.
	 */
	public VernacularDataBean()
	{
		super(cache);
	}

	public VernacularDataBean(int key) throws DatabaseException
	{
		super(key, null, cache);
	}

	public VernacularDataBean(int key, ResultSet r) throws DatabaseException
	{
		super(key, r, cache);
	}
	
	/**
	 * Returns 0 when caching is off, and otherwise the number of beans the cache currently holds.
	 */
	public static int getCacheCount() throws DatabaseException
	{
		int cacheCount = 0;
		if (cache != null)
		{
			cacheCount = cache.size();
		}
		return cacheCount;
	}

	/* (non-Javadoc)
	 * @see org.dratenor.db.DataBean#initialise()
	 */
	public void initialise() throws DatabaseException
	{
		// Every column is read by the names returned from the static getters. Any failure, such as
		// a column the result set lacks, is logged and rethrown as DatabaseException carrying the
		// original exception's text.
		boolean init = false;
		if (true)
		{
			try
			{
				serviceKey = resultSet.getInt(getServiceKeyName());
				taxonKey = resultSet.getInt(getTaxonKeyName());
				name = resultSet.getString(getNameName());
				languageKey = resultSet.getInt(getLanguageKeyName());
				geoRegionKey = resultSet.getInt(getGeoRegionKeyName());
				comment = resultSet.getString(getCommentName());
				commonKey = resultSet.getInt(getCommonKeyName());
				modifiedDate = resultSet.getTimestamp(getModifiedDateName());
				init = true;
			}
			catch (Exception e)
			{
				String msg = "VernacularDataBean: Exception: " + e;
				logger.error(msg);
				throw new DatabaseException(msg);
			}
		}
		if (!init)
		{
			String msg = "VernacularDataBean: Could not read record " + key;
			logger.warn(msg);
			throw new DatabaseReadException(msg);
		}
	}

	/* (non-Javadoc)
	 * @see org.dratenor.db.DataBean#clear()
	 */
	public void clear() throws DatabaseException
	{
		// The parent state is cleared first, then each field is reset to the default a newly
		// constructed bean has.
		super.clear();
		serviceKey = 0;
		taxonKey = 0;
		name = null;
		languageKey = 0;
		geoRegionKey = 0;
		comment = null;
		commonKey = 0;
		modifiedDate = null;
	}

	/**
	 * Get the serviceKey. 
	 * @return the serviceKey
	 */
	public int getServiceKey()
	{
		return serviceKey;
	}

	/**
	 * Set the serviceKey. 
	 * @param serviceKey the serviceKey to set
	 */
	public void setServiceKey(int serviceKey)
	{
		// The setters compare before assigning, so setting an unchanged value leaves the dirty
		// flag as it was. For example, setTaxonKey(7) on a bean whose taxonKey is already 7 does
		// nothing.
		if (this.serviceKey != serviceKey)
		{
			this.serviceKey = serviceKey;
			setDirty(true);
		}
	}

	/**
	 * Get the taxonKey. 
	 * @return the taxonKey
	 */
	public int getTaxonKey()
	{
		return taxonKey;
	}

	/**
	 * Set the taxonKey. 
	 * @param taxonKey the taxonKey to set
	 */
	public void setTaxonKey(int taxonKey)
	{
		if (this.taxonKey != taxonKey)
		{
			this.taxonKey = taxonKey;
			setDirty(true);
		}
	}

	/**
	 * Get the name. 
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Set the name. 
	 * @param name the name to set
	 */
	public void setName(String name)
	{
		// This is a null-aware inequality test: the bean turns dirty when exactly one side is
		// null, or when both are non-null and unequal. Going from null to null, or from "Rosa" to
		// "Rosa", changes nothing.
		if ((this.name == null && name != null) || (this.name != null && (name == null || !this.name.equals(name))))
		{
			this.name = name;
			setDirty(true);
		}
	}

	/**
	 * Get the languageKey. 
	 * @return the languageKey
	 */
	public int getLanguageKey()
	{
		return languageKey;
	}

	/**
	 * Set the languageKey. 
	 * @param languageKey the languageKey to set
	 */
	public void setLanguageKey(int languageKey)
	{
		if (this.languageKey != languageKey)
		{
			this.languageKey = languageKey;
			setDirty(true);
		}
	}

	/**
	 * Get the geoRegionKey. 
	 * @return the geoRegionKey
	 */
	public int getGeoRegionKey()
	{
		return geoRegionKey;
	}

	/**
	 * Set the geoRegionKey. 
	 * @param geoRegionKey the geoRegionKey to set
	 */
	public void setGeoRegionKey(int geoRegionKey)
	{
		if (this.geoRegionKey != geoRegionKey)
		{
			this.geoRegionKey = geoRegionKey;
			setDirty(true);
		}
	}

	/**
	 * Get the comment. 
	 * @return the comment
	 */
	public String getComment()
	{
		return comment;
	}

	/**
	 * Set the comment. 
	 * @param comment the comment to set
	 */
	public void setComment(String comment)
	{
		// Uses the same null-aware comparison as setName.
		if ((this.comment == null && comment != null) || (this.comment != null && (comment == null || !this.comment.equals(comment))))
		{
			this.comment = comment;
			setDirty(true);
		}
	}

	/**
	 * Get the commonKey. 
	 * @return the commonKey
	 */
	public int getCommonKey()
	{
		return commonKey;
	}

	/**
	 * Set the commonKey. 
	 * @param commonKey the commonKey to set
	 */
	public void setCommonKey(int commonKey)
	{
		if (this.commonKey != commonKey)
		{
			this.commonKey = commonKey;
			setDirty(true);
		}
	}

	/**
	 * Get the modifiedDate. 
	 * @return the modifiedDate
	 */
	public Timestamp getModifiedDate()
	{
		return modifiedDate;
	}

	/**
	 * Set the modifiedDate. 
	 * @param modifiedDate the modifiedDate to set
	 */
	public void setModifiedDate(Timestamp modifiedDate)
	{
		// Timestamp equality also compares nanoseconds, so two values that differ only below a
		// millisecond count as a change.
		if ((this.modifiedDate == null && modifiedDate != null) || (this.modifiedDate != null && (modifiedDate == null || !this.modifiedDate.equals(modifiedDate))))
		{
			this.modifiedDate = modifiedDate;
			setDirty(true);
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Uses the platform line separator, so each field sits on its own line, indented two
		// spaces, under a header line that carries the key.
		String lineEnd = System.getProperty("line.separator");
		return "VernacularDataBean: " + key + lineEnd + "  serviceKey: " + serviceKey + lineEnd + "  taxonKey: " + taxonKey + lineEnd + "  name: " + name + lineEnd + "  languageKey: " + languageKey + lineEnd + "  geoRegionKey: " + geoRegionKey + lineEnd + "  comment: " + comment + lineEnd + "  commonKey: " + commonKey + lineEnd + "  modifiedDate: " + modifiedDate + lineEnd;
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
	 * Instance forms of getTableName and getKeyName that return the same constants.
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
	 * These getters supply the names initialise passes to the result set, so renaming a column
	 * only needs a change to the matching constant.
	 */
	public static String getServiceKeyName()
	{
		return serviceKeyName;
	}

	public static String getTaxonKeyName()
	{
		return taxonKeyName;
	}

	public static String getNameName()
	{
		return nameName;
	}

	public static String getLanguageKeyName()
	{
		return languageKeyName;
	}

	public static String getGeoRegionKeyName()
	{
		return geoRegionKeyName;
	}

	public static String getCommentName()
	{
		return commentName;
	}

	public static String getCommonKeyName()
	{
		return commonKeyName;
	}

	public static String getModifiedDateName()
	{
		return modifiedDateName;
	}

}
