package org.dratenor.connect.biocase;

import org.apache.log4j.Logger;
import org.dratenor.connect.Connection;
import org.dratenor.connect.ConnectionException;
import org.dratenor.connect.MetadataRequest;
import org.dratenor.connect.RequestBase;
import org.dratenor.connect.RequestFactory;

/** 
 * A BioCASeMetadataRequest encapsulates one or more ABCD Metadata Request
 * protocol messages that can be submitted to a Provider Catalogue using 
 * standard HTTP GET or POST methods.
 * 
 * BioCASeMetadataRequest objects are used by clients to obtain information
 * about the content and capabilities of a resource.  After the request 
 * completes, the client can use the response to restrict further search
 * requests to a single resource or a subset of the resources returned in the
 * response.
 * 
 */
public class BioCASeMetadataRequest extends RequestBase implements MetadataRequest {
	static   Logger   logger = Logger.getLogger (BioCASeMetadataRequest.class);


	/**
	  * Construct a MetadataRequest with a default values.
	  */
	public BioCASeMetadataRequest (RequestFactory requestFactory) {
		super (requestFactory);
	}

	/**
	  * Construct a MetadataRequest with a default values.
	  */
	public BioCASeMetadataRequest (
		RequestFactory         requestFactory, 
		int                    priority, 
		String                 url,
		int                    timeout,
		int                    verbosity
	) {
		super (requestFactory, priority, url, timeout, verbosity);
	}

	/**
	  * Returns the XML-encoded request for transmission to a repository.
	  */
	public String getXmlRequestString () {
		// Built on first use and stored with setXmlRequestString, so later calls reuse it.
		String xmlRequestString = super.getXmlRequestString ();
		if (xmlRequestString == null) {
			try {
				xmlRequestString = ((BioCASeRequestFactory) requestFactory).buildMetadataRequestString (getUrl ());
				setXmlRequestString (xmlRequestString);
			} catch (Exception exception) {
				// On failure nothing is stored and null is returned, so the next call tries to
				// build the string again.
				logger.error ("getXmlRequestString: Exception: " + exception);
			}
		}
		return xmlRequestString;
	}

	/**
	  * Submits the request to the indicated Connection instance for processing and 
	  * sets the Response field to the result of that processing. 
	  */
	public void submit (Connection connection) throws ConnectionException {
		// A null response string leaves the response unset. The connection is handed to the
		// response because getRecords issues follow-up requests through its pool.
		String responseString = requestFactory.submitRequest (connection, this);
		if (responseString != null) {
			setResponse (new BioCASeMetadataResponse (this, connection, responseString));
		}
	}

}
