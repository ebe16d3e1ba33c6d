package org.dratenor.connect;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.dratenor.util.XmlDocument;
import org.w3c.dom.Node;

/**
  * An Response object is used to access information from a remote repository
  * that has responded to a query.
  */
public class ResponseBase extends ResponseFragment implements Response {
	static Logger   logger = Logger.getLogger (ResponseBase.class);
	
	/** Cache of previously accessed fields **/
	protected HashMap    fieldCache = null;

	/** Response contents encoded as an XML string  */
    private String           xmlResponseString      = null;
	
	/** Validity indicator for xmlResponseString  */
    private boolean          xmlResponseStringValid = false;
	
	/** Document containing XML encoded response contents  */
    private XmlDocument      xmlResponseDocument    = null;


	/**
	  * Construct a Response instance that refers to the indicated Request.
	  */
	public ResponseBase (
		Request       request, 
		String        xmlResponseString
	) {
		// No node is passed; getNode is overridden to take the root element of the parsed response
		// instead.
		super (request, null);
		setXmlResponseString (xmlResponseString);
	}

    /**
      * Return the root node of the response.
	  */
	public Node getNode () {
		// Needs a parseable response: getXmlResponseDocument returns null for invalid XML, and
		// then there is no root node to return.
		XmlDocument xmlResponseDocument = getXmlResponseDocument ();
		if (xmlResponseDocument == null) {
			return null;
		}
		return xmlResponseDocument.getDocument().getDocumentElement ();
	}

	/**
	  * Initialize the xmlResponseString (invalidating any cached xmlResponseDocument).
 	 * 
	 * @param xmlResponseString
	 */
	public void setXmlResponseString (String xmlResponseString) {
		this.xmlResponseString      = xmlResponseString;
		// A newly set string counts as valid as is, and dropping the document forces the next
		// getXmlResponseDocument to reparse it.
		this.xmlResponseStringValid = true;
		this.xmlResponseDocument    = null;
	}

	/**
	  * Return the response contents as a String in XML format.
	  */
    public String getXmlResponseString () {
		if (!xmlResponseStringValid) {
			// Rebuilt only after invalidateXmlResponseString. The base regenerate returns the
			// stored string unchanged, so subclasses decide what rebuilding means.
			xmlResponseString      = regenerateXmlResponseString ();
			xmlResponseStringValid = true;

		}
        return xmlResponseString;
    }

	/**
	  * Invalidates the cached XmlResponseString so it will be
	  * regenerated if the response contents are modified.
	  */
	public void invalidateXmlResponseString () {
		xmlResponseStringValid = false;
	}

	/**
	  * Regenerate the xmlResponseString from the current contents
	  * of the response.  Subclasses should override this because
	  * they can do a better job.
	  */
	public String regenerateXmlResponseString () {
		return xmlResponseString;
	}

	/**
	  * Return a document tree encoding the response contents, or null
	  * if the document is not valid.
	  */
    public XmlDocument getXmlResponseDocument () {
		// The document is parsed once per setXmlResponseString and kept even when invalid, so a
		// bad parse is not retried on later calls.
		if (this.xmlResponseDocument == null) {
			this.xmlResponseDocument = new XmlDocument (getXmlResponseString());
		}
		XmlDocument xmlResponseDocument = this.xmlResponseDocument;
		if (xmlResponseDocument != null)  {
			if (!xmlResponseDocument.isValid ()) {
				// Callers get null for an invalid document while the parsed instance stays cached.
				xmlResponseDocument = null;
			}
		}
        return xmlResponseDocument;
    }

	/**
	  * Return an ArrayList of the records in the response.
	  */
	public ArrayList getRecords () throws ConnectionException {
		throw new ConnectionException ("getRecords: not implemented");
	}

	/**
	  * Return a concatenated string consisting of the ProcessingError messages
	  * in the response to the indicated request.
	  */
	public String getProcessingErrors (String severity) throws ConnectionException {
		throw new ConnectionException ("getProcessingErrors: not implemented");
	}

}
