package org.dratenor.connect.biocase;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.connect.Connection;
import org.dratenor.connect.Request;
import org.dratenor.util.XmlDocument;
import org.w3c.dom.Node;

/**
	* The IPGRIBioCASeMetadataResponse allows providers to return meta
	* information for all datasources they host at the same time instead of
	* one-by-one as is currently described for the metadata request by BioCASe.
	*
	* Since we return multiple providers at once, we have to re-implement the
	* getRecords() method.
	*/
	public class IPGRIBioCASeMetadataResponse extends BioCASeMetadataResponse {
	static Logger logger = Logger.getLogger(IPGRIBioCASeMetadataResponse.class);
	
	/**
	* The connection that was used for this response.
	*/
	private Connection connection = null;
	
	
	
	/**
	* Create a new BioCASeMetadataResponse for the specified request and the
	* result returned on that request.
	* @param request The request that created this response.
	* @param connection The connection that was used for this response.
	* @param xmlResponseString The string representing the xml response.
	*/
	public IPGRIBioCASeMetadataResponse(Request request, Connection connection,
		String xmlResponseString) {
		super(request, xmlResponseString);
		
		// Only this constructor sets the connection. The two-argument constructor leaves it null.
		this.connection = connection;
	}
	
	
	/**
	* Create a new BioCASeMetadataResponse for the specified request and the
	* result returned on that request, without a connection.
	* @param request The request that created this response.
	* @param xmlResponseString The string representing the xml response.
	*/
	public IPGRIBioCASeMetadataResponse(Request request,
		String xmlResponseString) {
		super(request, xmlResponseString);
	}
	
	
	//-------------------------------------------------------------------------
	
	
	/**
	* Returns an ArrayList with MetadataRecord objects based on an XML-string
	* with metadata information. The ArrayList contains one BioCASeMetadataRecord
	* for the DataSets element found in the XML-string, and is null if an error
	* occured or no DataSets element was found.
	* @return The ArrayList with metadata records.
	*/
	public ArrayList getRecords() {
		// The result is either null or a list with exactly one record. It is null when there is no
		// document, no DataSets node, or an exception occurs before the list is created.
		ArrayList records = null;
		XmlDocument document = getXmlResponseDocument();
		
		// Create and return the BioCASe metadata record for this request.
		if (document != null) {
			try {
				// Read all metadata information
				Node datasetsNode = document.getNode("/response/content/DataSets");
				
				// All datasets are wrapped in a single record built from the DataSets node, not
				// one record per dataset.
				if (datasetsNode != null){
					records = new ArrayList();
					records.add(new BioCASeMetadataRecord(getRequest(), datasetsNode));
				}
			} catch  (Exception e) {
				// Exceptions are logged and swallowed. If the record constructor throws after the
				// list was created, an empty list is returned instead of null.
				String error = "getRecords: Exception: " + e;
				logger.error(error);
			}
		}
		
		return records;
	}
	}
