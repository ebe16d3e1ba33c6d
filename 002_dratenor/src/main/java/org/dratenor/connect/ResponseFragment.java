package org.dratenor.connect;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.dratenor.util.XmlDocument;
import org.w3c.dom.Node;

/**
  * A ResponseFragment object is used to contain record-level information from
  * a repository response.
  */
public class ResponseFragment {
    static Logger   logger = Logger.getLogger (ResponseFragment.class);

	/* The Request associated with this response. */				
    protected Request request = null;
						
	/* The node containing the response contents. */				
    protected Node node = null;
						
	/* Cache of previously accessed fields */	
    protected HashMap fieldCache = null;
						

	/**
	  * Construct a Response instance that refers to the indicated Request.
	  * Used only as part of default object instantiation.
	  */
	private ResponseFragment () {
	}

	/**
	  * Construct a Response instance that refers to the indicated Request.
	  */
	public ResponseFragment (Request request, Node node) {
		this.request = request;
		this.node    = node;
	}

	/**
	  * Return the Request with which the Response instance is associated.
	  */
	public Request getRequest () {
 		return request;
	}

    /**
      * Return the fragment's node.
	  */
	public Node getNode () {
		return node;
	}

	/**
	  * Get a response value indicated by the path parameter.
	  */
    public String get (String path) {
    	String value = null;
		
		// Created on first use, so the first lookup skips the cache read.
		if (fieldCache == null) {
			fieldCache = new HashMap ();
		} else {
			value = (String) fieldCache.get (path);
		}
		
		if (value == null) {
			// Attributes yield their value; elements yield their text content.
			Node node = XmlDocument.getNode (getNode(), path);
			if (node != null) {
				if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
					value = node.getNodeValue();
				} else {
					value = XmlDocument.getText (node);
				}
			}
		
			if (value == null) {
				// Misses are cached as an empty string so repeated lookups skip the traversal.
				// Empty text and a missing node look the same and both come back as null below.
				value = "";
			}
		
			fieldCache.put (path, value);
		}
		
		if (value.length() == 0) {
			value = null;
		}
	
		return value;
    }

	/**
	  * Get a response value obtained by traversing the path associated with the
	  * indicated Concept.
	  */
    public String get (ConceptSet conceptSet, int conceptId) {
    	String    value    = null;
		ArrayList concepts = conceptSet.getConceptsById (conceptId);
		int       ii       = 0;
		
		// Concepts are tried in list order, and the first one with a non-empty value wins. A null
		// list or unknown id yields null.
		while ((concepts != null) && (value == null) && (ii < concepts.size())) {
			Concept concept = (Concept) concepts.get (ii);
			value = get (concept.getPath());
			ii = ii + 1;
		}
	
		return value;
    }

	/**
	  * Convenience method to extract Float response objects.
	  */
    public Float getFloat (String path) {
		Float result = null;
		try {
			String value = get (path);
			if ((value != null) && (value.length() > 0)) {
				// A decimal comma is accepted: "12,5" parses as 12.5. Unparseable text gives null
				// silently, and any other exception is logged and also gives null.
				value  = value.replace (',', '.');
				result = new Float (value);
			}
		} catch (NumberFormatException exception) {
		} catch (Exception exception) {
			logger.error ("getFloat: exception: " + exception);
		}
		return result;
	}

	/**
	  * Convenience method to extract Float response objects using concepts.
	  */
    public Float getFloat (ConceptSet conceptSet, int conceptId) {
		Float result = null;
		try {
			String value = get (conceptSet, conceptId);
			if ((value != null) && (value.length() > 0)) {
				value  = value.replace (',', '.');
				result = new Float (value);
			}
		} catch (NumberFormatException exception) {
		} catch (Exception exception) {
			logger.error ("getFloat: exception: " + exception);
		}
		return result;
	}

	/**
	  * Convenience method to extract Integer response objects.
	  */
    public Integer getInteger (String path) {
		Integer result = null;
		try {
			String value = get (path);
			if ((value != null) && (value.length() > 0)) {
				// The comma becomes a dot, so "1,000" turns into "1.000", fails Integer parsing
				// and yields null, as does any decimal.
				result = new Integer (value.replace (',', '.'));
			}
		} catch (NumberFormatException exception) {
		} catch (Exception exception) {
			logger.error ("getInteger: exception: " + exception);
		}
		return result;
	}

	/**
	  * Convenience method to extract Integer response objects using a Concept.
	  */
    public Integer getInteger (ConceptSet conceptSet, int conceptId) {
		Integer result = null;
		try {
			String value = get (conceptSet, conceptId);
			if ((value != null) && (value.length() > 0)) {
				result = new Integer (value.replace (',', '.'));
			}
		} catch (NumberFormatException exception) {
		} catch (Exception exception) {
			logger.error ("getInteger: exception: " + exception);
		}
		return result;
	}

}
