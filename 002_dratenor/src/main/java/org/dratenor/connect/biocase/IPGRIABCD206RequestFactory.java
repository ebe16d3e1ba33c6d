package org.dratenor.connect.biocase;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.connect.Concept;
import org.dratenor.connect.ConnectionException;
import org.dratenor.connect.MetadataRequest;
import org.dratenor.connect.RequestFactory;

/**
* Create new ABCD 2.06 IPGRI BioCASe Requests.
* @see org.dratenor.connect.RequestFactory
* @see org.dratenor.connect.biocase.ABCD206RequestFactory
*/
public class IPGRIABCD206RequestFactory extends ABCD206RequestFactory {
	static Logger logger = Logger.getLogger(IPGRIABCD206RequestFactory.class);
	
	/**
	* The single instance of the (stateless) RequestFactory.
	*/
	private static IPGRIABCD206RequestFactory instance
		= new IPGRIABCD206RequestFactory();
	
	/**
	* Hidden constructor to prevent instantiation.
	*/
	private IPGRIABCD206RequestFactory() {}
	
	
	/**
	* Retrieve the (singleton) instance of this RequestFactory.
	* @return The requested instance.
	*/
	public static RequestFactory getInstance() {
		// The same instance is shared by all callers, so the factory must hold no per-request
		// state.
		return instance;
	}
	
	
	//-------------------------------------------------------------------------
	
	
	/**
	* Create a new BioCASeMetadataRequest compatible with this RequestFactory.
	* @param id The request id.
	* @param url The request url.
	* @param start The first record that should be returned.
	* @param limit The maximum number of records that should be returned.
	* @return The requested request.
	*/
	public MetadataRequest createMetadataRequest(int id, String url, int start,
		int limit) {
		// Returns the IPGRI request type so that the response is parsed as one record covering all
		// datasources.
		return new IPGRIBioCASeMetadataRequest(this, id, url, start, limit);
	}
	
	
	/**
	* Build a BioCASe metadata request. The request is a search with a filter
	* that matches any value ("*") of the concept with id 1, limited to a
	* single record.
	* @param url The AccessPoint's URL.
	* @return The metadata request string.
	* @throws ConnectionException If the request string could not be built.
	*/
	public String buildMetadataRequestString(String url)
		throws ConnectionException {
		// Concept 1 is matched against "*" so that all providers are returned.
		return buildDetailRequestString(
			url,
			null,
			buildConceptTest(getConceptSet().getConceptsById(Concept.ID_SCIENTIFICNAME), mapOperator(1), "*"),
			0,
			1,
			null);
	}
	
	
	/**
	* Build a BioCASe detail request.
	* @param url The request url.
	* @param location The location code to use for the search.
	* @param condition Specify a filter (condition) to use in the search.
	* @param start The start to return (0 is the first record).
	* @param limit The number of records to return.
	* @param sequence The sequence of (sort) concepts; not used in this request.
	* @return The detail request string for the AccessPoint.
	* @throws ConnectionException If the request string could not be built.
	*/
	public String buildDetailRequestString(
		String url,
		String location,
		String condition,
		int start,
		int limit,
		ArrayList sequence)
		throws ConnectionException {
		// The same conceptual schema is used for both the request format and the response format,
		// so the provider is asked to answer in the schema the filter is written in.
		String conceptualSchema = getConceptualSchema();
		// The condition is inserted into the filter element as it is, so it must already be
		// well-formed XML. A null condition would be appended as the text "null". Start and limit
		// are written into the attributes without any check, and count is always false.
		return buildXmlRequestString(
			"search",
			url,
			location,
			new StringBuilder()
			.append("<search>")
			.append("<requestFormat>")
			.append(conceptualSchema)
			.append("</requestFormat>")
			.append("<responseFormat start=\"")
			.append(start)
			.append("\" limit=\"")
			.append(limit)
			.append("\">")
			.append(conceptualSchema)
			.append("</responseFormat>")
			.append("<filter>")
			.append(condition)
			.append("</filter>")
			.append("<count>false</count>")
			.append("</search>")
			.toString());
	}
}
