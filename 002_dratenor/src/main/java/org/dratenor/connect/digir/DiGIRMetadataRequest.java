package org.dratenor.connect.digir;

import org.apache.log4j.Logger;
import org.dratenor.connect.Connection;
import org.dratenor.connect.ConnectionException;
import org.dratenor.connect.MetadataRequest;
import org.dratenor.connect.RequestBase;
import org.dratenor.connect.RequestFactory;

/**
* Controls a single DiGIR provider request for meta information.
*/
public class DiGIRMetadataRequest extends RequestBase
	implements MetadataRequest {
	static Logger logger = Logger.getLogger(DiGIRMetadataRequest.class);
	
	/**
	* Create a new, empty, DiGIRMetadataRequest.
	*/
	public DiGIRMetadataRequest(RequestFactory requestFactory) {
		super(requestFactory);
	}
	
	
	/**
	* Create a new DiGIRRequest with the following parameters.
	* @param requestFactory The associated request factory.
	* @param id The request id.
	* @param url The request url.
	* @param start The first record that should be returned.
	* @param limit The maximum number of records that should be returned.
	*/
	public DiGIRMetadataRequest(RequestFactory requestFactory, int id,
		String url, int start, int limit) {
		super(requestFactory, id, url, start, limit);
	}
	
	
	//-------------------------------------------------------------------------
	
	public String getXmlRequestString() {
		// If the request string was set previously, return that.
		String xmlRequestString = super.getXmlRequestString();
		
		// Else build the request string.
		if (xmlRequestString == null) {
			// The string is built on first use and cached with setXmlRequestString. Later calls
			// return the cached string, even if the URL has changed since.
			try {
				// Get the resource detail part of the request.
				xmlRequestString = ((DiGIRRequestFactory) requestFactory)
					.buildMetadataRequestString(
						getUrl());
				
				// Finish the request string...
				setXmlRequestString(xmlRequestString);
			} catch (Exception e) {
				// On failure the error is only logged and null is returned. Nothing is cached, so
				// the next call tries to build the string again.
				logger.error("getXmlRequestString: Exception: " + e);
			}
		}
		
		return xmlRequestString;
	}
	
	
	public void submit(Connection connection) throws ConnectionException {
		// A null result leaves the response unset.
		String result = requestFactory.submitRequest(connection, this);
		if (result != null){
			setResponse(new DiGIRMetadataResponse(this, result));
		}
	}
}
