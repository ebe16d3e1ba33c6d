package org.dratenor.util;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * Bundles some frequently used document related actions like parsing the XML and returning
 * specified nodes or node specified as a slash separated path
 */
public class XmlDocument {

    /**
     * Shared by all instances; used only for parse and serialisation error messages.
     */
    static Logger logger = Logger.getLogger(XmlDocument.class);
    /**
     * Cache from xpath string to its parsed step list, shared by all instances and touched only
     * inside the synchronized mapPath. The cached list itself is handed to callers, so changing it
     * would change every later lookup of that xpath.
     */
    private static HashMap paths = new HashMap();
    private static DocumentBuilderFactory documentBuilderFactory = null;
    // XML document.
    private String xmlString = null;
    // XML document.
    private Document document = null;
    private boolean isValid = false;

    static {
        // Runs once per class load. setFeature throws if the parser implementation does not
        // recognise a feature; the catch only logs, so any feature after the failing one stays
        // unset.
        try {
	    	// Create a DOM parser factory.
    		documentBuilderFactory =
                DocumentBuilderFactory.newInstance ();
            // Turn off validation.
            documentBuilderFactory.setValidating(false);
            // Do not resolve external entities or load external DTDs.
            documentBuilderFactory.setExpandEntityReferences(false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (Exception e) {
            logger.error("XmlDocument.static: Exception: " + e);
        }
    }

    /**
	 * Cstr from String
	 */
	public XmlDocument (String xmlDocument) {
        boolean errorFlag = false;
        // XML forbids NUL characters. Replacing each one with a single space keeps every line and
        // column unchanged, so the positions reported by parse errors still point into this text.
        String originalXmlDocument= xmlDocument.replace ((char)0, ' ');
        int lastErrorRow= 0;
        int lastErrorColumn= 0;
        // keep pointer to original
        xmlString = originalXmlDocument;
        // Each pass reparses the whole, possibly patched, string. The loop ends once a document is
        // built or errorFlag is set.
        while (document == null && !errorFlag) {
        	try {
    			DocumentBuilder db = documentBuilderFactory.newDocumentBuilder ();
        		InputSource inputSource= new InputSource(new StringReader(xmlString));

    			document = db.parse(inputSource);
            } catch (SAXParseException spe) {
                int thisErrorRow= spe.getLineNumber ();
                int thisErrorColumn= spe.getColumnNumber ();
                // A position counts as new if either its row or its column is greater than the
                // last one. A report that is not new means the '?' patch did not clear the error,
                // so the loop gives up instead of retrying forever.
                if (thisErrorRow > lastErrorRow || thisErrorColumn > lastErrorColumn) {
                    lastErrorRow= thisErrorRow;
                    lastErrorColumn= thisErrorColumn;
                    logger.warn ("Attempting to fix XML error at (" + lastErrorRow + "," + lastErrorColumn + ")", spe);
                    // still a new error, try replacing the bad character
                    xmlString = StringTool.replaceCharacter (xmlString, lastErrorRow,
                            lastErrorColumn, "?");
                    // A null from replaceCharacter means the reported position was not found in
                    // the text.
                    if (xmlString == null) {
                        logger.error ("Could not locate replacement point", spe);
                        errorFlag= true;
                    }
                } else {
                    logger.error ("Repeated XML error at (" + thisErrorRow + "," + thisErrorColumn + ")", spe);
                    errorFlag= true;
                }
            } catch (Exception e) {
                String message= "XmlDocument: Exception: " + e + " processing: "
                    + originalXmlDocument;
                logger.error (message);
                errorFlag = true;
            }
        }
        // On success xmlString holds the repaired text, with '?' at each patched position, and
        // getXmlString returns that, not the original.
        if (errorFlag)
            logger.error ("Failure to parse: " + StringTool.NEWLINE + originalXmlDocument);
        else {
            isValid = true;
        }
    }

	/**
	 * Cstr from File
	 */
	public XmlDocument (File xmlFile) {
        // No repair loop on this path. isValid is set once the file parses, and a null
        // getDocument() also signals failure here.
        try {
	    	DocumentBuilder db = documentBuilderFactory
                .newDocumentBuilder ();
			document = db.parse (xmlFile);
			isValid = true;
        } catch (Exception e) {
            String message= "XmlDocument:" + " Exception: " + e;
            logger.error (message);
        }
    }

    /**
	 * Return the XML string.
	 */
	public String getXmlString () {
        // For file-built documents the text is derived from the DOM on the first call and cached.
        if (xmlString == null && document != null)
            xmlString = serialise (document.getDocumentElement ());
        return xmlString;
    }

    /**
	 * Return the DOM document.
	 */
	public Document getDocument () {
        return document;
    }

    /**
	 * Return the ArrayList of DOM nodes with the specified XPath.
	 */
	public ArrayList getNodes (String xpath) {
        // Needs a parsed document: if construction failed, document is null and this throws
        // NullPointerException. The first path step is matched against the root element.
        return getNodes (new ArrayList(), document.getDocumentElement (),
                         mapPath (xpath), 0);
    }

    /**
	 * Return the DOM node with the specified XPath.
	 */
	public Node getNode (String xpath) {
        return getNode (document.getDocumentElement (), mapPath (xpath), 0);
    }

	/**
	 * True if this document was VALIDLY constructed from the string or file
	 * passed into the constructor.
	 */
	public boolean isValid () {
        return isValid;
    }

    /**
	 * Return the ArrayList of DOM nodes with the specified XPath.
	 */
	public static ArrayList getNodes (Node parent, String xpath) {
        // Returns null, not an empty list, when parent is null.
        ArrayList nodes= null;
        if (parent != null) {
            nodes= getNodes (new ArrayList(), parent, mapPath (xpath), 0);
        }
        return nodes;
    }

    /**
	 * Return the DOM node with the specified XPath.
	 */
	public static Node getNode (Node parent, String xpath) {
        Node node= null;
        if (parent != null) {
            node= getNode (parent, mapPath (xpath), 0);
        }
        return node;
    }

    /**
     * Return the text of the specified DOM node
     */
    public static String getText(Node node) {
        // Only the first TEXT_NODE child is returned. CDATA sections have a different node type
        // and are skipped. Returns null when there is no text child. normalize() changes the tree
        // by merging adjacent text nodes.
        String s = null;

        // Consolidate any text nodes in the child list
        node.normalize();

        // Iterate over the node's children and return the first text node
        NodeList nl = node.getChildNodes();
        if (nl != null) {
            for (int i = 0; s == null && i < nl.getLength(); i++) {
                Node n = nl.item(i);
                if (n.getNodeType() == Node.TEXT_NODE) {
                    s = n.getNodeValue();
                }
            }
        }
        return s;
    }

    /**
     * Return a true/false value for the specified DOM node
     */
    public static boolean getBoolean(Node node, boolean x) {
        // x is the default. It is returned unchanged unless the text is exactly "true" or "false",
        // ignoring case. Surrounding whitespace makes the text fall back to x.
        String s = getText(node);
        if (s != null) {
            if (s.equalsIgnoreCase("true"))
                x = true;
            else if (s.equalsIgnoreCase("false"))
                x = false;
        }
        return x;
    }

    /**
     * Return the specified attribute of the specified DOM node
     */
    public static Node getAttributeNode(Node node, String attributeName) {
        Node attributeNode = null;
        // getAttributes() is null for nodes other than elements, so those give null.
        NamedNodeMap attributes = node.getAttributes();
        if (attributes != null) {
            attributeNode = attributes.getNamedItem(attributeName);
        }
        return attributeNode;
    }

    /**
     * Return the specified attribute of the specified DOM node
     */
    public static String getAttribute(Node node, String attributeName) {
        String value = null;
        Node attributeNode = getAttributeNode(node, attributeName);
        if (attributeNode != null) {
            value = attributeNode.getNodeValue();
        }
        return value;
    }

    /**
     * Return the first child element of the specified DOM node
     */
    public static Node getFirstChildElement(Node node) {
        Node childNode = null;
        NodeList nl = node.getChildNodes();
        if (nl != null) {
            for (int i = 0; childNode == null && i < nl.getLength(); i++) {
                Node n = nl.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    childNode = n;
                }
            }
        }
        return childNode;
    }

    /**
     * Only elements are serialised, indented by 2 spaces with UTF-8 declared. Null input, other
     * node types and serialiser errors return null.
     */
    public static String serialise (Node node) {
        String s = null;

        if (node != null && node.getNodeType () == Node.ELEMENT_NODE) {
            try {
                OutputFormat format = new OutputFormat ();
                format.setEncoding ("UTF-8");
                format.setIndenting (true);
                format.setIndent (2);
                StringWriter stringWriter = new StringWriter ();
                XMLSerializer xmlSerializer = new XMLSerializer (stringWriter, format);
                xmlSerializer.serialize ((Element) node);
                s = stringWriter.toString ();
            } catch (Exception e) {
                String message = "serialiseNode: Exception: " + e;
                logger.error (message);
            }
        }

        return s;
    }

	/**
	 * Return the ArrayList of DOM nodes with the specified path as list of Strings.
	 */
	private static ArrayList getNodes(ArrayList nodes,
                                      Node node,
                                      ArrayList path,
                                      int level) {
        // Check whether the specified node matches the specified path.
        String nodeName = (String)path.get (level);
        // Collects every match depth-first in document order; non-element children such as text
        // and comments never match. An "@name" step ends the walk with that attribute, and any
        // steps after it are ignored. For example, "a/b/@id" gives ["a","b","@id"] and yields b's
        // id attribute.
        if (node.getNodeType () == Node.ELEMENT_NODE
                && stringsMatchIgnoringNamespaces(node.getNodeName (), nodeName)) {
            // If we are not at the end of the path, descend into the node.
            if (level < path.size () - 1) {
                String childNodeName = (String)path.get (level + 1);
                if (!childNodeName.startsWith ("@")) {
                    NodeList nl = node.getChildNodes ();
                    if (nl != null) {
                        for (int i = 0; i < nl.getLength (); i++) {
                            Node child = nl.item (i);
                            getNodes (nodes, child, path, level + 1);
                        }
                    }
                } else {
                    String attributeName = childNodeName.substring (1);
                    Node attributeNode = getAttributeNode (node, attributeName);
                    if (attributeNode != null) {
                        nodes.add (attributeNode);
                    }
                }
            } else { // node path matches with the specified path
                nodes.add (node);
            }
        }
        return nodes;
    }

	/**
	 * Return the DOM node with the specified path as list of Strings.
	 */
	private static Node getNode(Node node,
                                ArrayList path,
                                int level) {
        Node wantedNode = null;

        // Check whether the specified node matches the specified path.
        String nodeName = (String)path.get (level);
        // Same matching as the list version, but it stops at the first hit in document order. A
        // child branch that finds nothing lets the next sibling try.
        if (node.getNodeType () == Node.ELEMENT_NODE
                && stringsMatchIgnoringNamespaces(node.getNodeName (), nodeName)) {
            // If we are not at the end of the path, descend into the node.
            if (level < path.size () - 1) {
                String childNodeName = (String)path.get (level + 1);
                if (!childNodeName.startsWith ("@")) {
                    NodeList nl = node.getChildNodes ();
                    if (nl != null) {
                        for (int i = 0;
                                wantedNode == null && i < nl.getLength ();
                                i++) {
                            Node child = nl.item (i);
                            wantedNode = getNode (child, path, level + 1);
                        }
                    }
                } else {
                    String attributeName = childNodeName.substring (1);
                    wantedNode = getAttributeNode (node, attributeName);
                }
            } else { // node path matches with the specified path
                wantedNode = node;
            }
        }

        return wantedNode;
    }

    /**
     * Synchronized because the HashMap is shared across threads. '/', '[' and ']' all split steps:
     * "/a/b" gives ["a","b"], and "a/b[1]" gives ["a","b","1"]. A path with no tokens is never
     * cached and returns an empty list, on which the lookups throw IndexOutOfBoundsException at
     * path.get(0).
     */
    private static synchronized ArrayList mapPath (String xpath) {
        ArrayList nodeList = (ArrayList)paths.get (xpath);
        if (nodeList == null) {
            nodeList = new ArrayList ();
            StringTokenizer tokens = new StringTokenizer (xpath, "/[]");
            while (tokens.hasMoreTokens ()) {
                String token = tokens.nextToken ();
                if (token.length () > 0)
                    nodeList.add (token);
                paths.put (xpath, nodeList);
            }
        }
        return nodeList;
    }

    private static boolean stringsMatchIgnoringNamespaces(String s1, String s2) {
        // A "." step matches any element name. Prefixes are stripped from both names, so
        // "dc:title" matches "title". Namespace URIs are never compared.
        boolean matches = s2.equals(".");
        if (!matches) {
            int i = s1.lastIndexOf(":");
            if (i >= 0) {
                s1 = s1.substring(i + 1);
            }
            i = s2.lastIndexOf(":");
            if (i >= 0) {
                s2 = s2.substring(i + 1);
            }
            matches = s1.equals(s2);
        }
        return matches;
    }

    public static String getInnermostElementNameFromPath(String path) {
        // "a/b/c" gives "c", and a path without '/' is returned unchanged.
        int i = path.lastIndexOf("/");
        if (i >= 0) {
            path = path.substring(i + 1);
        }
        return path;
    }

} // XmlDocument
