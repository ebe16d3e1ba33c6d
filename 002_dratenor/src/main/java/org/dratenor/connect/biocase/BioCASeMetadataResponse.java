package org.dratenor.connect.biocase;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.connect.Connection;
import org.dratenor.connect.ConnectionException;
import org.dratenor.connect.ConnectionPool;
import org.dratenor.connect.MetadataRequest;
import org.dratenor.connect.MetadataResponse;
import org.dratenor.connect.Request;
import org.dratenor.connect.ResponseBase;
import org.dratenor.connect.SODetailRequest;
import org.dratenor.connect.SODetailResponse;
import org.dratenor.util.XmlDocument;
import org.dratenor.util.XsdDateTime;
import org.w3c.dom.Node;

/** 
  * Response object returned in response to a BioCASE Metadata Request 
  */
public class BioCASeMetadataResponse extends ResponseBase implements MetadataResponse {
	static Logger logger = Logger.getLogger (BioCASeMetadataResponse.class);

	public static final String PATH_ROOT     = "/response/content";
	public static final String PATH_SENDTIME = "/response/header/sendTime";

	/**
	 * The two-argument constructor leaves this null; getRecords then fails inside its try, logs
	 * the error and returns null.
	 */
	private Connection connection = null;	

	/**
	  * Construct a Response instance that refers to the indicated Request.
	  */
	public BioCASeMetadataResponse (
		Request       request, 
		Connection    connection,
		String        xmlResponseString
	) {
		super (request, xmlResponseString);
		this.connection = connection;
	}

	/**
	  * Construct a Response instance that refers to the indicated Request.
	  */
	public BioCASeMetadataResponse (
		Request       request, 
		String        xmlResponseString
	) {
		super (request, xmlResponseString);
	}

	/**
	  * Return an ArrayList of the records in the response.
	  */
	public ArrayList getRecords () {
		// Stays null when the response document is invalid or the lookup fails before the list is
		// created.
		ArrayList records = null;

		XmlDocument document = getXmlResponseDocument ();
		if (document != null) {
			try {
				MetadataRequest    request        = (MetadataRequest) getRequest ();
				BioCASeRequestFactory  factory        = (BioCASeRequestFactory) request.getRequestFactory ();
		
				// Need to send a second request to the repository in order to 
				// retrieve all fields.  Construct and initiate the request using
				// the resource name returned in the response.

				ConnectionPool pool = connection.getConnectionPool ();
				
				// Each scanned value is one resource name, and each gets its own follow-up detail
				// request.
				ArrayList      resourceNodes    = document.getNodes (PATH_ROOT+"/scan/value");

				records = new ArrayList ();
				for (int ii=0; ii<resourceNodes.size (); ii++) {
					String resourceName   = XmlDocument.getText ((Node) resourceNodes.get (ii));
					
					SODetailRequest searchRequest = factory.createSODetailRequest (
						request.getServiceKey (),
						request.getUrl (), 
						-1,
						1,
						resourceName,
						1, 
						"*", 
						1
					);

					// A single record is enough, because only the DataSets node of the detail
					// response is kept.
					searchRequest.setLimit (1);

					pool.submit (searchRequest);
					// Requests are submitted and awaited one at a time, so total time grows with
					// the number of resources.
					searchRequest.waitForResponse ();

					SODetailResponse searchResponse = (SODetailResponse) searchRequest.getResponse ();
					if (searchResponse == null) {
						logger.error ("Failed to get detail response for resource " + resourceName);
					} else {
						XmlDocument searchDocument = searchResponse.getXmlResponseDocument ();
						if (searchDocument != null) {
							Node searchNode = searchDocument.getNode (PATH_ROOT+"/DataSets");

							if (searchNode != null) {
								// The record keeps the metadata request (not the detail request)
								// so its factory lookups work. Resources without a response or a
								// DataSets node are skipped, so the list can be shorter than the
								// scan.
								records.add (new BioCASeMetadataRecord (request, searchNode));
							}
						}
					}
				}
			} catch (Exception exception) {
				// Any exception stops the loop; records collected before it are still returned.
				String errorMessage = "getRecords: Exception: " + exception;
				logger.error (errorMessage);
			}
	
		}
		
		return records;
	}

	/**
	  * Return the web site; always null.
	  */
	public String getWebSite () throws ConnectionException {
		return null;
	}

	/**
	  * Return the timeZone of the response send time.
	  */
	public int getTimeZone () throws ConnectionException {
		return XsdDateTime.getTimeZone (get (PATH_SENDTIME));
	}

	/**
	  * Return a concatenated string consisting of the ProcessingError messages
	  * in the response to the indicated request.
	  */
	public String getProcessingErrors (String severity) {
		java.util.HashMap diagnostics = BioCASeRequestFactory.getDiagnostics (this);

		return BioCASeRequestFactory.getProcessingErrors (diagnostics, severity);
	}	

}
