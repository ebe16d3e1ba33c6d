package org.dratenor.connect.digir;

import java.sql.Timestamp;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.connect.ConnectionException;
import org.dratenor.connect.MetadataRecord;
import org.dratenor.connect.Request;
import org.dratenor.connect.ResponseFragment;
import org.dratenor.util.XmlDocument;
import org.dratenor.util.XsdDateTime;
import org.w3c.dom.Node;

/**
* Represents a single metadata record of a DiGIR metadata response, or part of
* a larger record set.
*/
public class DiGIRMetadataRecord extends ResponseFragment
	implements MetadataRecord {
	static Logger logger = Logger.getLogger(DiGIRMetadataRecord.class);
	
	// -->> begin elements
	/**
	* The identifying code for the resource of this MetadataRecord.
	*/
	public static final String PATH_CODE = "resource/code";
	
	/**
	* The name of the resource of this MetadataRecord.
	*/
	public static final String PATH_NAME = "resource/name";
	
	/**
	* The description of the resource of this MetadataRecord.
	*/
	public static final String PATH_DESCRIPTION = "resource/abstract";
	
	/**
	* The xml conceptual schema for this MetadataRecord.
	*/
	public static final String PATH_CONCEPTUALSCHEMA =
		"resource/conceptualSchema";
	
	/**
	* The xml conceptual schema location of this MetadataRecord.
	*/
	public static final String PATH_CONCEPTUALSCHEMALOCATION =
		"resource/conceptualSchema[@schemaLocation]";
	
	/**
	* The contact details for this MetadataRecord.
	*/
	public static final String PATH_CONTACT = "resource/contact";
	
	/**
	* The contact name for this MetadataRecord.
	*/
	public static final String PATH_CONTACTNAME = "contact/name";
	
	/**
	* The contact email address for this MetadataRecord.
	*/
	public static final String PATH_CONTACTEMAIL = "contact/emailAddress";
	
	/**
	* The website address for this MetadataRecord.
	*/
	public static final String PATH_WEBSITE = "resource/relatedInformation";
	
	/**
	* The desired citation for this MetadataRecord.
	*/
	public static final String PATH_CITATION = "resource/citation";
	
	/**
	* The restrictions on the usage for this MetadataRecord.
	*/
	public static final String PATH_USAGE = "resource/useRestrictions";
	
	/**
	* The number of records for this MetadataRecord.
	*/
	public static final String PATH_RECORDCOUNT = "resource/numberOfRecords";
	
	/**
	* The datetime this MetadataRecord was last updated.
	*/
	public static final String PATH_LASTUPDATED = "resource/dateLastUpdated";
	
	
	// <<-- end elements
	
	// -->> begin attributes
	public static final String ATTRIBUTE_TYPE = "type";
	// <<-- end attributes
	
	public DiGIRMetadataRecord(Request request, Node node) {
		super(request, node);
	}
	
	// -->> begin interface
	
	public String getResourceCode() {
		String resourceCode = null;
		// A missing code element yields null. Unlike the other getters, this one declares no
		// ConnectionException.
		Node node = XmlDocument.getNode(getNode(), PATH_CODE);
		if (node != null){
			resourceCode = XmlDocument.getText(node);
		}
		return resourceCode;
	}
	
	public String getResourceName() throws ConnectionException {
		return get(PATH_NAME);
	}
	
	public String getResourceDescription() throws ConnectionException {
		return get(PATH_DESCRIPTION);
	}
	
	public String getResourceConceptualSchema() throws ConnectionException {
		return get(PATH_CONCEPTUALSCHEMA);
	}
	
	public String getResourceConceptualSchemaLocation()
		throws ConnectionException {
		return get(PATH_CONCEPTUALSCHEMALOCATION);
	}
	
	public String getResourceContact() throws ConnectionException {
		String resourceContact = null;
		// Each contact becomes "type: name", and contacts are joined with " / ". For example, one
		// typed "technical" with name X and one untyped with name Y give "technical: X / Y". With
		// no contacts the result is null.
		ArrayList contacts = XmlDocument.getNodes(getNode(), PATH_CONTACT);
		for (int i = 0; i < contacts.size(); i++) {
			Node contactNode = (Node) contacts.get(i);

			// The name path is relative to the contact node, not to the resource node.
			Node namesNode = XmlDocument.getNode(contactNode, PATH_CONTACTNAME);
			String type = XmlDocument.getAttribute(contactNode, ATTRIBUTE_TYPE);
			
			// A missing type attribute and an empty one are treated alike: no prefix is added.
			// Only a non-empty type gets the ": " separator.
			if (type == null){
				type = "";
			} else if (type.length() > 0) {
				type = type + ": ";
			}
			String contact = type + XmlDocument.getText(namesNode);
        	if (resourceContact == null) {
        		resourceContact = contact;
        	} else {
        		resourceContact = resourceContact + " / " + contact;
        	}
        }
		return resourceContact;
	}
	
	public String getResourceWebSite() throws ConnectionException {
		return get(PATH_WEBSITE);
	}

	public String getResourceEmail() throws ConnectionException {
		String resourceEmail = null;
		// Uses the same joining rules as getResourceContact, so emails come back in contact order
		// as "type: address" joined with " / ".
		ArrayList contacts = XmlDocument.getNodes(getNode(), PATH_CONTACT);

		for (int i = 0; i < contacts.size(); i++) {
			Node contactNode = (Node) contacts.get(i);

			Node emailNode = XmlDocument.getNode(contactNode, PATH_CONTACTEMAIL);
			String type = XmlDocument.getAttribute(contactNode, ATTRIBUTE_TYPE);

			if (type == null){
				type = "";
			} else if (type.length() > 0) {
				type = type + ": ";
			}

			String email = type + XmlDocument.getText(emailNode);
			if (resourceEmail == null) {
				resourceEmail = email;
			} else {
				resourceEmail = resourceEmail + " / " + email;
			}
		}
		return resourceEmail;
	}
	
	public String getResourceCitation() throws ConnectionException {
		return get(PATH_CITATION);
	}
	
	public String getResourceUsage() throws ConnectionException {
		return get(PATH_USAGE);
	}
	
	public int getResourceRecordCount() throws ConnectionException {
		// -1 when the provider gives no count. A value that is not a decimal integer in int range
		// throws NumberFormatException.
		String recordCount = get(PATH_RECORDCOUNT);
		return recordCount == null ? -1 : Integer.parseInt(recordCount.trim());
	}

	public Timestamp getResourceLastUpdated() throws ConnectionException {
		return XsdDateTime.toTimestamp(get(PATH_LASTUPDATED));
	}
	
	
	// <<-- end interface
}
