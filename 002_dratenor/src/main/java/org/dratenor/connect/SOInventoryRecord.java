package org.dratenor.connect;

/** 
 * Extends the Response interface by defining common accessors for Occurrence
 * fields.  Any Repository that is capable of returning Occurrence information
 * in a standard form should implement this interface, although it is 
 * expected that every occurrence record returned by a protocol handler may
 * not contain values for all of the fields.  Implementations should return
 * null values for those fields for which no information is available.
 */
public interface SOInventoryRecord extends Record {

	/**
	  * Value  used to indicate that the count value is not available 
	  */
	public static final int COUNT_MISSING = -1;
	
	/** 
	  * Return the value (major).
	  */
	public String getValue () throws ConnectionException;
	
	/** 
	  * Return the cooccurrence count, or -1 if not available
	  */
	public int getCount () throws ConnectionException;
	
}
