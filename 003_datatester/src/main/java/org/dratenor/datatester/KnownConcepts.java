package org.dratenor.datatester;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.dratenor.datatester.exception.ConceptNotFoundException;
import org.dratenor.datatester.exception.UnableToLoadConceptsException;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Set of concepts available for the configuration of a data set.
 * Provides a list of all possible concepts for different data tests.
 */
public class KnownConcepts {

    // Internal map of all concepts
    // uses concept id as the key, and concept as the value
    private Map concepts = new HashMap();

    /**
     * Builds the known concepts from a set of Concept objects
     */
    public KnownConcepts(Set concepts) throws UnableToLoadConceptsException {

        // Iterate over concepts in incoming concept set
        // and add them to the internal map of concepts
        Iterator i = concepts.iterator();
        // Elements that are not Concepts are skipped. For duplicate ids the first concept seen is
        // kept and later ones are ignored.
        while (i.hasNext()) {
            Object obj = i.next();
            if (obj instanceof Concept) {
                Concept concept = (Concept) obj;
                String conceptId = concept.getId();
                if (!this.concepts.containsKey(conceptId)) {
                    this.concepts.put(conceptId, concept);
                }
            }
        }
        // This is also reached when the incoming set is empty or holds no Concept objects.
        if (this.concepts.size() == 0) {
            String msg = "Could not load any concept from provided concept set!";
            throw new UnableToLoadConceptsException(msg);
        }

    }

    /**
     * The concepts are loaded from a configuration file at construction time
     *
     * @param configFile the XML configuration file
     */
    public KnownConcepts(File configFile) throws
            UnableToLoadConceptsException {
        try {
            // External entities and DTDs are switched off, so parsing reads only the given file.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(configFile);

            // Read all the available <concept> elements
            NodeList nodes = doc.getElementsByTagName("concept");

            // Iterate the nodes
            for (int i = 0; i < nodes.getLength(); i++) {
                NamedNodeMap nMap = nodes.item(i).getAttributes();
                Node nId = nMap.getNamedItem("id");
                Node nType = nMap.getNamedItem("type");
                if (nId != null && nType != null) {
                    String id = nId.getNodeValue();
                    if (id != null && id.length() != 0) {
                        // Get the data type
                        String type = nType.getNodeValue();
                        DataType knownType;
                        // Type names are case-sensitive: only "string", "integer" and "double" are
                        // accepted.
                        if (type.equals("string")) {
                            knownType = DataType.STRING;
                        } else if (type.equals("integer")) {
                            knownType = DataType.INTEGER;
                        } else if (type.equals("double")) {
                            knownType = DataType.DOUBLE;
                        } else {
                            // In messages, i is the zero-based position of the element among all
                            // <concept> elements.
                            String msg = "Could not load <concept> " + i +
                                    " from configuration file: unknown " +
                                    "data type: " + type;
                            throw new UnableToLoadConceptsException(msg);
                        }

                        // Concept node was read successfully:
                        //     add it to the list of concepts
                        if (!this.concepts.containsKey(id)) {
                            this.concepts.put(id, new Concept(id, knownType));
                        }
                    } else {
                        String msg = "Could not load <concept> " + i +
                                " from configuration file: empty " +
                                "'id' attribute";
                        throw new UnableToLoadConceptsException(msg);
                    }
                } else {
                    String msg = "Could not load <concept> " + i +
                            " from configuration file: missing mandatory " +
                            "attribute 'id' or 'type'";
                    throw new UnableToLoadConceptsException(msg);
                }
            }
            // A file with no <concept> elements is rejected. Any malformed element would already
            // have thrown above.
            if (this.concepts.size() == 0) {
                String msg = "Could not load any concept from configuration " +
                        "file!";
                throw new UnableToLoadConceptsException(msg);
            }
        } catch (FactoryConfigurationError exception) {
            // Every parser and I/O failure is reported as UnableToLoadConceptsException, carrying
            // only the original message.
            throw new UnableToLoadConceptsException(exception.getMessage());
        } catch (ParserConfigurationException exception) {
            throw new UnableToLoadConceptsException(exception.getMessage());
        } catch (IOException exception) {
            throw new UnableToLoadConceptsException(exception.getMessage());
        } catch (DOMException exception) {
            throw new UnableToLoadConceptsException(exception.getMessage());
        } catch (SAXException exception) {
            throw new UnableToLoadConceptsException(exception.getMessage());
        }
    }

    /**
     * Returns a Concept object with information about a given concept id
     *
     * @return concept object with information about a given concept id
     */
    public Concept getConcept(String conceptId)
            throws ConceptNotFoundException {
        // An unknown id throws rather than returning null.
        if (!concepts.containsKey(conceptId)) {
            String msg = "Unknown concept: " + conceptId;
            throw new ConceptNotFoundException(msg, conceptId);
        }

        return (Concept) concepts.get(conceptId);
    }
}
