package org.dratenor.connect;

/**
 * Return status information (size, position) about a response from a repository
 * and returns an ArrayList of records.
 */
public interface SODetailResponse extends Response {

	/**
	  * Indicates whether any more records are available in the repository
	  * by comparing the size of the response to the response cursor indicated
	  * in the request.
	  */
	public boolean atEndOfRecords () throws ConnectionException;

	/**
	  * Returns an Integer representing the number of records returned by the
	  * repository as the result of the search or zero if no records were found.
	  */
	public int getRecordCount () throws ConnectionException;
	
}
