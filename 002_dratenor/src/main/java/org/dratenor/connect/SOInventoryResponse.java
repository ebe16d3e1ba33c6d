package org.dratenor.connect;

/**
 * Returns an indication of the size and position of a response within a 
 * complete response from a repository, plus, the requested data.
 */
public interface SOInventoryResponse extends Response {

	/**
	  * Indicates whether more responses are available by comparing the
	  * number of returned records to the request limit.
	  */
	public boolean atEndOfRecords () throws ConnectionException;

	/**
	  * Returns an Integer representing the number of Occurrence records returned by the
	  * repository as the result of the search or zero if no records were found.
	  */
	public int getRecordCount () throws ConnectionException;
	
}
