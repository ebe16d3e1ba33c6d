package org.dratenor.connect.digir;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.connect.ConnectionException;
import org.dratenor.connect.MetadataResponse;
import org.dratenor.connect.Request;
import org.dratenor.connect.ResponseBase;
import org.dratenor.util.XmlDocument;
import org.dratenor.util.XsdDateTime;
import org.w3c.dom.Node;

/**
* The DiGIRMetadataResponse contains the results of a DiGIR metadata request.
* It contains a number of Records, and possibly indications of failure.
*/
public class DiGIRMetadataResponse
	extends ResponseBase
	implements MetadataResponse {
	static Logger logger = Logger.getLogger(DiGIRMetadataResponse.class);
	
	/**
	* The XPath reference to the resource containers in this response.
	*/
	public static final String PATH_RESOURCE =
		"/response/content/metadata/provider/resource";
	
	/**
	* The XPath reference to the host relate information (website) container in
	* this response.
	*/
	public static final String PATH_WEBSITE =
		"/response/content/metadata/provider/host/relatedInformation";
	
	/**
	* The XPath reference to the sendTime element in this response.
	*/
	public static final String PATH_SENDTIME = "/response/header/sendTime";
	
	/**
	* Create a new DiGIRMetadataResponse for the specified request and response
	* string.
	* @param request The request that caused the response.
	* @param xmlResponseString The string representation of the response xml.
	*/
	public DiGIRMetadataResponse(Request request, String xmlResponseString) {
		super(request, xmlResponseString);
	}
	
	
	//-------------------------------------------------------------------------
	
	
	/**
	* Returns an ArrayList with MetadataRecord objects based on an XML-string
	* with metadata information. The ArrayList contain one DiGIRMetadataRecord
	* for each metadata record found in the XML-string, and is null if an error
	* occured.
	* @return The ArrayList with metadata records.
	*/
	public ArrayList getRecords() {
		// The list is null only when there is no document or an exception occurs before it is
		// created.
		ArrayList records = null;
		XmlDocument document = getXmlResponseDocument();
		
		if (document != null) {
			try {
				ArrayList resourceNodes = document.getNodes(PATH_RESOURCE);
				
				// The list is created before the loop, so a response without resource elements
				// gives an empty list rather than null. An exception part way through returns the
				// records built so far.
				records = new ArrayList();
				for (int i=0; i<resourceNodes.size(); i++){
					// Each record is built from one resource element and shares this response's
					// request.
					records.add(
						new DiGIRMetadataRecord(request, (Node) resourceNodes
							.get(i)));
				}
			} catch  (Exception e) {
				String error = "getRecords: Exception: " + e;
				logger.error(error);
			}
		}
		
		return records;
	}
	
	
	//-------------------------------------------------------------------------
	
	
	/**
	* Retrieve the (provider) website.
	* @return The (provider) website.
	* @throws ConnectionException If the (provider) website could not be
	*		retrieved.
	*/
	public String getWebSite() throws ConnectionException {
		// The website is read from the provider's host element and applies to the whole provider,
		// not to one resource.
		return get(PATH_WEBSITE);
	}
	
	
	/**
	* Retrieve the provider time zone.
	* @return The provider time zone.
	* @throws ConnectionException If the (provider) time zone cannot be
	*		retrieved.
	*/
	public int getTimeZone() throws ConnectionException {
		// The time zone is taken from the header's sendTime value, not from any resource data.
		return XsdDateTime.getTimeZone(get(PATH_SENDTIME));
	}
	
	
	/**
	* Get processing diagnostics (= errors) from this DiGIR response.
	* @param defaultError The error message to use for this response in case
	*		no (other) errors are found while analyzing the diagnostics.
	* @return All diagnostics, as an error message.
	*/
	public String getProcessingErrors(String defaultError) {
		// Diagnostics are collected from this response's own document.
		return DiGIRRequestFactory.getProcessingErrors(
			DiGIRRequestFactory.getDiagnostics(this),
			defaultError
			);
	}
}
