package org.dratenor.connect;

/** 
 * Request for inventory information (major values and their frequencies)
 * from a repository.
 */
public interface SOInventoryRequest extends Request {

	/** 
	  * Set the resource code to query.
	  */
	public void   setResource (String resource);
	
	/** 
	  * Return the resource code to query.
	  */
	public String getResource ();
	
	/** 
	  * Set the concept Id used to filter responses.
	  */
	public void setConcept (int concept);
	
	/** 
	  * Return the Id of the concept used to filter the response.
	  */
	public int getConcept ();
	
	/** 
	  * Specifies whether cooccurrence counts 
	  * are requested in the response.
	  */
	public void setCount (boolean value);

	/** 
	  * Returns true if cooccurrence counts are requested in the response.
	  */
	public boolean getCount ();

	/** 
	  * Sets the last concept value read by this Request.
	  * Can be used for querying underlying data one chunk at a time.
	  */
	public void setLastConceptValue (String lastConceptValue); 

	/** 
	  * Returns the last value read; this value is updated as additional data are obtained.
	  */
	public String getLastConceptValue ();

}
