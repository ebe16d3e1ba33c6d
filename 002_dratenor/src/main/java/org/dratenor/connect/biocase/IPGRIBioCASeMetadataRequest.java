package org.dratenor.connect.biocase;

import org.apache.log4j.Logger;
import org.dratenor.connect.Connection;
import org.dratenor.connect.ConnectionException;
import org.dratenor.connect.RequestFactory;

/**
* Controls a single BioCASe provider request for meta information. The
* IPGRIBioCASeMetadataRequest (correctly) allows providers to return meta
* information for all datasources they host at the same time instead of
* one-by-one as is currently described for the metadata request by BioCASe
*/
public class IPGRIBioCASeMetadataRequest extends BioCASeMetadataRequest {
	static Logger logger = Logger.getLogger(IPGRIBioCASeMetadataRequest.class);
	
	/**
	* Create a new, empty, IPGRIBioCASeMetadataRequest.
	*/
	public IPGRIBioCASeMetadataRequest(RequestFactory requestFactory) {
		super(requestFactory);
	}
	
	
	/**
	* Create a new IPGRIBioCASeRequest with the following parameters.
	* @param requestFactory The associated request factory.
	* @param id The request id.
	* @param url The request url.
	* @param start The first record that should be returned.
	* @param limit The maximum number of records that should be returned.
	*/
	public IPGRIBioCASeMetadataRequest(RequestFactory requestFactory, int id,
		String url, int start, int limit) {
		super(requestFactory, id, url, start, limit);
	}
	
	
	//-------------------------------------------------------------------------
	
	
	public void submit(Connection connection) throws ConnectionException {
		// If the factory returns null, no response is set and the response is left as it was.
		String result = requestFactory.submitRequest(connection, this);
		if (result != null){
			// The connection is handed to the response so the response keeps a reference to the
			// connection that produced it.
			setResponse(new IPGRIBioCASeMetadataResponse(this, connection, result));
		}
	}
}
