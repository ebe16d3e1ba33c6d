package org.dratenor.connect.biocase;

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
 * BioCASeMetadataRecord implements the MetadataRecord interface using ABCD-encoded 
 * metadata response document information.
 */
public class BioCASeMetadataRecord extends ResponseFragment implements MetadataRecord {
	static Logger logger = Logger.getLogger (BioCASeMetadataRecord.class);

	/** Construct a BioCASeMetadataRecord from the node information retrieved during
	  * a typical getRecords () function.
	  */
	public BioCASeMetadataRecord (Request request, Node node) {
		super (request, node);
	}

	/** 
	  * Returns a String representing the identifier of the resource, if available.
	  * Null otherwise. 
	  */
	public String getResourceCode () {
		// Every metadata value is looked up through the request's factory, which must be a
		// BioCASeRequestFactory or the cast throws ClassCastException.
		return ((BioCASeRequestFactory) getRequest().getRequestFactory ()).getMetadataConceptValue (this, ABCDConcept.ID_METADATA_CODE);
	}
	
	/** Returns a String representing the resource name, if available.
	  * Null otherwise. 
	  */
	public String getResourceName () throws ConnectionException {
		return ((BioCASeRequestFactory) getRequest().getRequestFactory ()).getMetadataConceptValue (this, ABCDConcept.ID_METADATA_NAME);
	}
	
	/** Returns a String representing a descriptoin of the resource, if available.
	  * Null otherwise. 
	  */
	public String getResourceDescription () throws ConnectionException {
		return ((BioCASeRequestFactory) getRequest().getRequestFactory ()).getMetadataConceptValue (this, ABCDConcept.ID_METADATA_DESCRIPTION);
	}
	
	/** Returns a String representing the conceptual schema used by the resource, if available.
	  * Null otherwise. 
	  */
	public String getResourceConceptualSchema () throws ConnectionException {
		// The schema name comes from the generic factory interface, so no cast is needed here.
		return getRequest().getRequestFactory ().getConceptualSchema ();
	}
	
	/** Returns a String representing the remote location of the conceptual schema used by the resource, if available.
	  * Null otherwise. 
	  */
	public String getResourceConceptualSchemaLocation () throws ConnectionException {
		return ((BioCASeRequestFactory) getRequest().getRequestFactory ()).getConceptualSchemaLocation ();
	}

	/** Returns a String representing the name of a contact person for the resource, if available.
	  * Null otherwise. 
	  */
	public String getResourceContact () throws ConnectionException {
		String            contactSet      = null;
		// All contact name nodes are joined with " / ", e.g. "A / B". No nodes gives null.
		ArrayList         contactNodes    = ((BioCASeRequestFactory) getRequest().getRequestFactory ()).getMetadataConceptNodes (this, ABCDConcept.ID_METADATA_CONTACTNAME);
		
		for (int ii=0; ii<contactNodes.size (); ii++) {
			String contact = XmlDocument.getText ((Node) contactNodes.get (ii));
			if (contactSet == null) {
				contactSet = contact;
			} else {
				contactSet = contactSet + " / " + contact;
			}
		}
		return contactSet;
	}

	/** Returns a String representing the resource website, if available.
	  * Null otherwise. 
	  */
	public String getResourceWebSite () throws ConnectionException {
		return ((BioCASeRequestFactory) getRequest().getRequestFactory ()).getMetadataConceptValue (this, ABCDConcept.ID_METADATA_WEBSITE);
	}

	/** Returns a String representing the contactr email address, if available.
	  * Null otherwise. 
	  */
	public String getResourceEmail () throws ConnectionException {
		String            contactSet      = null;
		// Emails are joined the same way as contact names: "a / b", or null when there are none.
		ArrayList         contactNodes    = ((BioCASeRequestFactory) getRequest().getRequestFactory ()).getMetadataConceptNodes (this, ABCDConcept.ID_METADATA_CONTACTEMAIL);
		
		for (int ii=0; ii<contactNodes.size (); ii++) {
			String contact = XmlDocument.getText ((Node) contactNodes.get (ii));
			if (contactSet == null) {
				contactSet = contact;
			} else {
				contactSet = contactSet + " / " + contact;
			}
		}
		return contactSet;
	}

	/** Returns a String representing the resource citation which must be reproduced by
	  * users of the resource, if available.  Null otherwise. 
	  */
	public String getResourceCitation () throws ConnectionException {
		String citationString      = ((BioCASeRequestFactory) getRequest().getRequestFactory ()).getMetadataConceptValue (this, ABCDConcept.ID_METADATA_COPYRIGHT);
		String ipr                 = ((BioCASeRequestFactory) getRequest().getRequestFactory ()).getMetadataConceptValue (this, ABCDConcept.ID_METADATA_IPR);
		if (ipr != null) {
			if (citationString == null) {
				citationString = ipr;
			} else {
				citationString = citationString + ipr;
			}
		}
		String rights              = ((BioCASeRequestFactory) getRequest().getRequestFactory ()).getMetadataConceptValue (this, ABCDConcept.ID_METADATA_RIGHTS);
		if (rights != null) {
			if (citationString == null) {
				citationString = rights;
			} else {
				citationString = citationString + rights;
			}
		}
		return citationString;
	}

	/** Returns a String representing the usage of the resource, if available.
	  * Null otherwise. 
	  */
	public String getResourceUsage () throws ConnectionException {
		// Terms of use are followed directly by specific restrictions, with no separator; null
		// only when both are absent.
		String            usageString               = ((BioCASeRequestFactory) getRequest().getRequestFactory ()).getMetadataConceptValue (this, ABCDConcept.ID_METADATA_TERMSOFUSE);
		String            specificRestrictionsString = ((BioCASeRequestFactory) getRequest().getRequestFactory ()).getMetadataConceptValue (this, ABCDConcept.ID_METADATA_SPECIFICRESTRICTIONS);
		if (specificRestrictionsString != null) {
			if (usageString == null) {
				usageString = specificRestrictionsString;
			} else {
				usageString = usageString + specificRestrictionsString;
			}
		}

		return usageString;
	}

	/** Returns recordCount for the resource
	  * -1 otherwise. 
	  */
	public int getResourceRecordCount () throws ConnectionException {
		// -1 stands for absent or unusable. Non-numeric text such as "1,500" and any exception
		// from the lookup both end in -1.
		int recordCount = -1;
		try {
			String recordCountString = ((BioCASeRequestFactory) getRequest().getRequestFactory ()).getMetadataConceptValue (this, ABCDConcept.ID_METADATA_RECORDCOUNT);
			if (recordCountString != null) {
				recordCount = Integer.parseInt (recordCountString);
			}
		} catch (Exception exception) {}
		
		return recordCount;
	}

	/** Returns a Timestamp associated with the date/time at which the resource was
	  * most recently updated, if available.  Null otherwise. 
	  */
	public Timestamp getResourceLastUpdated () throws ConnectionException {
		Timestamp lastUpdated = null;

		String lastUpdatedString = ((BioCASeRequestFactory) getRequest().getRequestFactory ()).getMetadataConceptValue (this, ABCDConcept.ID_METADATA_LASTUPDATED);
		if (lastUpdatedString != null) {
			// The value is parsed as an XML Schema dateTime; a missing value stays null without
			// parsing.
			lastUpdated = XsdDateTime.toTimestamp (lastUpdatedString);
		}

		return lastUpdated;
	}

}
