package org.dratenor.connect;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Extends the Response interface by defining common accessors for Occurrence
 * fields.  Any Repository that is capable of returning Occurrence information
 * in a standard form should implement this interface, although it is 
 * expected that every occurrence record returned by a protocol handler may
 * not contain values for all of the fields.  Implementations should return
 * null values for those fields for which no information is available.
 */
public interface SODetailRecord extends Record {

    /** 
	  * Return a String that represents the institution which originated
	  * the record, if available.  Null otherwise. 
	  */
	public String getInstitutionCode () throws ConnectionException;
    
    /** 
	  * Return a String identifying a specific line of data or record cards
	  * that originated from a collection, if available.  Null otherwise. 
	  */
	public String getCollectionCode () throws ConnectionException;

	/** Return a String representing a local accession number, if available.  
	  * Null otherwise. 
	  */
	public String getRecordId () throws ConnectionException;
    
    /** 
	  * Return the full scientific name, if available.  Null otherwise. 
	  */
	public String getScientificName () throws ConnectionException;
    
    /** 
	  * Return the author of the scientific name, if available.  Null otherwise. 
	  */
	public String getAuthor () throws ConnectionException;
    
    /** 
	  * Return the generic name, if available.  Null otherwise. 
	  */
	public String getGeneric () throws ConnectionException;
    
    /** 
	  * Return the specific epithet, if available.  Null otherwise. 
	  */
	public String getSpecific () throws ConnectionException;
    
    /** 
	  * Return the infra-specific epithet, if available.  Null otherwise. 
	  */
	public String getInfraSpecific () throws ConnectionException;
    
    /** 
	  * Return the infra specific marker, if available.  Null otherwise. 
	  */
	public String getInfraSpecificMarker () throws ConnectionException;
    
    /** 
	  * Return the taxonomic rank of any taxon, if available.  0 otherwise. 
	  */
	public int    getRank () throws ConnectionException;
    
    /** 
	  * Return the Kingdom to which species belongs, if available.  Null otherwise. 
	  */
	public String getKingdom () throws ConnectionException;

	/** 
	  * Return the Phylum to which species belongs, if available.  Null otherwise. 
	  */
	public String getPhylum () throws ConnectionException;

	/** 
	  * Return the Class to which species belongs, if available.  Null otherwise. 
	  */
	public String getBioClass () throws ConnectionException;
    
    /** 
	  * Return the Order to which species belongs, if available.  Null otherwise. 
	  */
	public String getOrder  () throws ConnectionException;
    
    /** 
	  * Return the Family to which species belongs, if available.  Null otherwise. 
	  */
	public String getFamily  () throws ConnectionException;
    
    /** 
	  * Return a date of the location record, if available.  Null otherwise. 
	  */
	public Date getDate () throws ConnectionException;
    
    /** 
	  * Return the accuracy of the date, in days, if available.  Null otherwise. 
	  */
	public Integer getDatePrecision () throws ConnectionException;

    /** 
	  * Return the date in textual (unparsed) form, if available.  Null otherwise. 
	  */
	public String getDateText () throws ConnectionException;
    
    /** 
	  * Return the latitude expressed in decimal degrees (WGS84).  If the record
	  * does not include a latitude, return Null.
	  */
	public Float getLatitude  () throws ConnectionException;

	/** 
	  * Return the longitude expressed in decimal degrees (WGS84).  If the record
	  * does not include a longitude, return Null.
	  */
	public Float getLongitude  () throws ConnectionException;

	/** 
	  * Return the accuracy of the latitude and longitude, in kilometres.  If the
	  * record does not include a value for accuracy, return Null.
	  */
	public Integer getGeoPrecision  () throws ConnectionException;

	/** 
	  * Return a String that represents the full locality description (general
	  * locality and specific locality concatenated).  Null if not available.
	  */
	public String getLocality  () throws ConnectionException;

	/** 
	  * Return a String that identifies the continent or ocean from which the
	  * record was gathered.  Null if not available.
	  */
	public String getContinentOrOcean  () throws ConnectionException;

	/** 
	  * Return a String that represents the country aspect of the locality
	  * description (ISO3166 code if possible).  Null if not available.
	  */
	public String getCountry  () throws ConnectionException;

	/** 
	  * Return a String that represents the state or province aspect of
	  * the locality description.  Null if not available.
	  */
	public String getStateOrProvince  () throws ConnectionException;

	/** 
	  * Return a String that represents the county (district) aspect of
	  * the locality description.  Null if not available.
	  */
	public String getCounty  () throws ConnectionException;

	/** 
	  * Return a String that represents the sex aspect of the record.
	  * Null if not available.
	  */
	public String getSex  () throws ConnectionException;

	/** 
	  * Return an ArrayList containing instances of ImageDetails for
	  * all images associated with this SO.
	  */
	public ArrayList getImageDetails () throws ConnectionException;

	/** 
	  * Return an ArrayList containing Property instances.
	  */
	public ArrayList getProperties () throws ConnectionException;

	/** 
	  * Return a HashMap mapping Strings to Property instances.
	  */
	public HashMap hashProperties () throws ConnectionException;

	/** 
	  * Returns an application-specific attribute.
	  */
	public String getProperty (int index) throws ConnectionException;
	
	/** 
	  * Returns the concept name based on its id. Should be used together with getProperty (index).
	  */
	public String getConceptName (int id) throws ConnectionException;
}
