package org.dratenor.connect;

import java.util.ArrayList;

/** 
 * Request for records from a repository.
 * 
 * Request objects should initialized with information including a cursor
 * and request limit with which it should start retrieving records.
 */
public interface SODetailRequest extends Request {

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
	  * @see Connection
	  * @see ConceptSet
	  * @see Concept
	  */
	public void setConcept (int concept);
	
	/** 
	  * Return the Id of the concept used to filter the response.
	  */
	public int getConcept ();
	
	/** 
	  * Set the value against which the response is filtered.
	  */
	public void   setValue (String value);
	
	/** 
	  * Return the value against which the response is filtered.
	  */
	public String getValue ();
	
	/** 
	  * Set the operator used to filter the response.
	  */
	public void setOperator (int operator);
	
	/** 
	  * Return the operator used to filter the response.
	  */
	public int getOperator ();
	
	/** 
	  * Sets a value that further qualifies the query.
	  * 
	  * <p> The value returned should consist of a string of linear search
	  * parameters as described by the Search/Retrieve for HTTP protocol
	  * specification (e.g. "scientificName = Panthera*").  Protocol handlers may
	  * or may not respond to this property.
	  */
	public void   setFilter (String filter);
	
	/** 
	  * Returns a value that further qualifies the query.
	  * 
	  * <p> The value returned should consist of a string of linear search
	  * parameters as described by the Search/Retrieve for HTTP protocol
	  * specification (e.g. "scientificName = Panthera*").  Protocol handlers may
	  * or may not respond to this property.
	  */
	public String getFilter ();
	
	/** 
	  * Set the value used to limit response size.
	  */
	public void setLimit (int limit);

	/** 
	  * Get the value used to limit response size.
	  */
	public int getLimit ();

	/** 
	  * Set the list of Concepts that will be returned in a response.
	  */
	public void setResponseConcepts (ArrayList responseConcepts);

}
