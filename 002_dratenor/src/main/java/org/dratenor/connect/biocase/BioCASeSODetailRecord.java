/*
 * Wraps one BioCASe unit node from a detail response and reads specimen fields out of it by
 * concept id. Plain fields go through the inherited get, getFloat and getInteger lookups against
 * the factory's concept set. Taxon-name fields are read from one identification node, which
 * selectIdentification picks and keeps. processHigherTaxa parses the higher taxa once, on first
 * use, into cached fields. The image, property and map views walk concept paths over the same unit
 * node.
 */
package org.dratenor.connect.biocase;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.dratenor.connect.Concept;
import org.dratenor.connect.ConceptSet;
import org.dratenor.connect.ConnectionException;
import org.dratenor.connect.ImageDetails;
import org.dratenor.connect.Request;
import org.dratenor.connect.ResponseFragment;
import org.dratenor.connect.SODetailRecord;
import org.dratenor.util.XmlDocument;
import org.w3c.dom.Node;

public class BioCASeSODetailRecord extends ResponseFragment
  implements SODetailRecord {
  // define our logger

  static Logger logger = Logger.getLogger(BioCASeSODetailRecord.class);

  private int rank = 0;
  private boolean populated = false;
  /**
   * Set after the first processHigherTaxa call whether or not it found anything, so the kingdom to
   * family fields are parsed once and then served from these fields.
   */
  private boolean higherTaxaProcessed = false;
  private String scientificName = null;
  private String author = null;
  private String supraspecific = null;
  private String specific = null;
  private String infraspecific = null;
  private String infraspecificMarker = null;
  private String kingdom = null;
  private String phylum = null;
  private String bioClass = null;
  private String order = null;
  private String family = null;
  private ConceptSet conceptSet = null;
  private ConceptSet identificationSubconcepts = null;
  /**
   * The chosen identification element within this unit, null until selectIdentification finds one;
   * identificationSubconcepts holds the sub-concepts whose paths are evaluated relative to it.
   */
  private Node identification = null;

  // constructors

  public BioCASeSODetailRecord (Request request, Node node) {
    super(request, node);

    try {
      // A failure here is logged and leaves conceptSet null; the record is still constructed.
      conceptSet = request.getRequestFactory().getConceptSet();
    } catch (Exception e) {
      logger.error("BioCASeSODetailRecord: Exception", e);
    }
  }

  /**
   * Looks up every concept registered under the id among the identification's sub-concepts and
   * returns the text of the first one whose path matches a node under the selected identification;
   * null when no identification was chosen or nothing matches.
   */
  private String getElementFromIdentification (int id)
    throws ConnectionException {
    selectIdentification();

    String ret = null;

    if (identification != null) {
      ArrayList concepts = identificationSubconcepts.getConceptsById(id);

      // The loop stops as soon as ret is set, so earlier concepts with the same id take precedence
      // over later ones.
      for (int i = 0; ret == null && concepts != null && i < concepts.size();
        ++i) {
        Concept concept = (Concept)concepts.get(i);
        Node node = XmlDocument.getNode(identification, concept.getPath());

        if (node != null)
          ret = XmlDocument.getText(node);
      }
    }

    return ret;
  }

  public String getScientificName ()
    throws ConnectionException {
    return getElementFromIdentification(1);
  }

  public String getAuthor ()
    throws ConnectionException {
    return getElementFromIdentification(11);
  }

  public String getGeneric ()
    throws ConnectionException {
    return getElementFromIdentification(8);
  }

  public String getSpecific ()
    throws ConnectionException {
    return getElementFromIdentification(9);
  }

  public String getInfraSpecific ()
    throws ConnectionException {
    return getElementFromIdentification(10);
  }

  public String getInfraSpecificMarker ()
    throws ConnectionException {
    return getElementFromIdentification(31);
  }

  public int getRank ()
    throws ConnectionException {
    return 0;
  }

  public String getKingdom ()
    throws ConnectionException {
    // Each of the five rank getters triggers the one-time parse and then returns its cached field,
    // which stays null if that rank never appeared.
    if (!higherTaxaProcessed)
      processHigherTaxa();

    return kingdom;
  }

  public String getPhylum ()
    throws ConnectionException {
    if (!higherTaxaProcessed)
      processHigherTaxa();

    return phylum;
  }

  public String getBioClass ()
    throws ConnectionException {
    if (!higherTaxaProcessed)
      processHigherTaxa();

    return bioClass;
  }

  public String getOrder ()
    throws ConnectionException {
    if (!higherTaxaProcessed)
      processHigherTaxa();

    return order;
  }

  public String getFamily ()
    throws ConnectionException {
    if (!higherTaxaProcessed)
      processHigherTaxa();

    return family;
  }

  public String getInstitutionCode ()
    throws ConnectionException {
    return (get(conceptSet, Concept.ID_INSTITUTIONCODE));
  }

  public String getCollectionCode ()
    throws ConnectionException {
    return (get(conceptSet, Concept.ID_COLLECTIONCODE));
  }

  public String getRecordId () {
    return (get(conceptSet, Concept.ID_CATALOGNUMBER));
  }

  public String getSex () {
    return (get(conceptSet, Concept.ID_SEX));
  }

  public java.sql.Date getDate ()
    throws ConnectionException {
    java.sql.Date ret = null;
    String dateText = get(conceptSet, Concept.ID_COLLECTIONDATE);

    if (dateText != null) {
      try {
        // expects year, month and day in that order
        StringTokenizer st = new StringTokenizer(dateText, "/-:T ");

        // Separators are '/', '-', ':', 'T' and space, so "2003-07-15T10:30" yields the tokens
        // 2003, 07, 15, 10, 30 and only the first three are used; fewer than three tokens give
        // null.
        if (st.countTokens() >= 3) {
          // parseInt throws NumberFormatException on a non-numeric token, such as a month name; it
          // is caught below and the result stays null with no log entry.
          int yearAsInt = Integer.parseInt(st.nextToken());

          // The year must be 1501 to 2099, so day-first text such as "15/07/2003" fails here with
          // year 15 and gives null.
          if (yearAsInt > 1500 && yearAsInt < 2100) {
            int monthAsInt = Integer.parseInt(st.nextToken());

            if (monthAsInt > 0 && monthAsInt < 13) {
              int dayAsInt = Integer.parseInt(st.nextToken());

              if (dayAsInt > 0 && dayAsInt < 32) {
                Calendar cal = Calendar.getInstance();
                // Calendar months count from zero, hence monthAsInt - 1. Only the date fields are
                // set, so the time of day comes from the current clock, and the default lenient
                // calendar rolls an out-of-range day over: 2003/02/30 becomes 2 March 2003.
                cal.set(yearAsInt, monthAsInt - 1, dayAsInt);
                ret = new java.sql.Date(cal.getTimeInMillis());
              }
            }
          }
        }

      } catch (NumberFormatException nfe) {
      } catch (Exception e) {
        logger.error("getDate: exception: " + e);
      }
    }

    return ret;
  }

  public Integer getDatePrecision ()
    throws ConnectionException {
    return null;
  }

  public String getDateText ()
    throws ConnectionException {
    return get(conceptSet, Concept.ID_COLLECTIONDATE);
  }

  public Float getLatitude () {
    return getFloat(conceptSet, 21);
  }

  public Float getLongitude () {
    return getFloat(conceptSet, 20);
  }

  public Integer getGeoPrecision () {
    return getInteger(conceptSet, 22);
  }

  public String getLocality ()
    throws ConnectionException {
    return get(conceptSet, Concept.ID_LOCALITY);
  }

  public String getContinentOrOcean ()
    throws ConnectionException {
    return get(conceptSet, Concept.ID_CONTINENTOCEAN);
  }

  public String getCountry ()
    throws ConnectionException {
    return get(conceptSet, Concept.ID_COUNTRY);
  }

  public String getStateOrProvince ()
    throws ConnectionException {
    return get(conceptSet, Concept.ID_STATEPROVINCE);
  }

  public String getCounty ()
    throws ConnectionException {
    return get(conceptSet, Concept.ID_COUNTY);
  }

  /**
   * Returns one ImageDetails per image element found under any image-root concept's path, or null
   * when no such element exists, so callers get null rather than an empty list.
   */
  public ArrayList getImageDetails () {
    ArrayList imageDetails = null;

    try {
      // Fetches the concept set from the factory again; this local shadows the field.
      ConceptSet conceptSet = getRequest().getRequestFactory().getConceptSet();
      Node node = getNode();

      if (conceptSet != null && node != null) {
        ArrayList multiConcepts =
          conceptSet.getConceptsById(Concept.ID_IMAGEROOT);

        for (int i = 0; multiConcepts != null && i < multiConcepts.size(); ++i) {
          Concept multiConcept = (Concept)multiConcepts.get(i);
          ConceptSet multiSubcons = multiConcept.getSubconcepts();

          if (multiSubcons != null) {
            ArrayList uriConcepts =
              multiSubcons.getConceptsById(Concept.ID_IMAGEURL);
            ArrayList mimeTypeConcepts =
              multiSubcons.getConceptsById(Concept.ID_IMAGECOMMENT);
            ArrayList objectNodes =
              XmlDocument.getNodes(node, multiConcept.getPath());

            // The list is created on the first non-empty node set, which is why the result stays
            // null when no image elements match.
            if (imageDetails == null && objectNodes != null &&
              objectNodes.size() > 0)
              imageDetails = new ArrayList();

            for (int j = 0; j < objectNodes.size(); ++j) {
              Node objectNode = (Node)objectNodes.get(j);
              String uri = null;
              String mimeType = null;

              // For each element the first URL concept whose path matches wins, and likewise for
              // the comment concept, whose text goes into the ImageDetails mime type; a value that
              // is not found stays null.
              for (int k = 0; uri == null && uriConcepts != null &&
                k < uriConcepts.size(); ++k) {
                Concept uriConcept = (Concept)uriConcepts.get(k);
                Node uriNode =
                  XmlDocument.getNode(objectNode, uriConcept.getPath());

                if (uriNode != null)
                  uri = XmlDocument.getText(uriNode);
              }

              for (int l = 0; mimeType == null && mimeTypeConcepts != null &&
                l < mimeTypeConcepts.size(); ++l) {
                Concept mimeTypeConcept = (Concept)mimeTypeConcepts.get(l);
                Node mimeTypeNode =
                  XmlDocument.getNode(objectNode, mimeTypeConcept.getPath());

                if (mimeTypeNode != null)
                  mimeType = XmlDocument.getText(mimeTypeNode);
              }

              imageDetails.add(new ImageDetails(uri, mimeType));
            }
          }
        }
      }

    } catch (Exception e) {
      // A failure is logged, and the entries gathered so far are returned.
      logger.error("getImageDetails: Exception", e);
    }

    return imageDetails;
  }

  /**
   * Covers only the top-level concepts and returns two-element String arrays {concept text, value}
   * in concept order, skipping null and empty values.
   */
  public ArrayList getProperties () {
    ArrayList concepts = conceptSet.getConcepts();
    ArrayList propPairs = new ArrayList();

    for (int i = 0; i < concepts.size(); ++i) {
      Concept concept = (Concept)concepts.get(i);
      String propValue = get(concept.getPath());

      if (propValue != null && propValue.length() > 0) {
        String[] propPair = { concept.getText(), propValue };
        propPairs.add(propPair);
      }
    }

    return propPairs;
  }

  /**
   * Keyed by concept name. When two concepts share a name, the later one's value replaces the
   * earlier one. The concepts nested in the identification and the gathering are reached through
   * their ids.
   */
  public HashMap hashProperties ()
    throws ConnectionException {
    // Copies the top-level list so that appending the id-indexed concept lists leaves the concept
    // set's own list unchanged.
    ArrayList concepts = new ArrayList(conceptSet.getConcepts());
    for (Iterator i = conceptSet.getIdConcepts().values().iterator(); i.hasNext();)
      concepts.addAll((ArrayList)i.next());
    HashMap hashMap = new HashMap();

    for (int i = 0; i < concepts.size(); ++i) {
      Concept concept = (Concept)concepts.get(i);
      String propValue = get(concept.getPath());

      if (propValue != null && propValue.length() > 0)
        hashMap.put(concept.getName(), propValue);
    }

    return hashMap;
  }

  /**
   * Reads every element under the first higher-taxon concept of the identification and assigns
   * names by rank, matching English and Latin rank words without regard to case. Other ranks are
   * ignored, and a later element of the same rank overwrites an earlier one.
   */
  private void processHigherTaxa () {
    if (!higherTaxaProcessed) {
      if (identification == null)
        selectIdentification();

      if (identification != null) {
        try {
          ArrayList identificationConcepts =
            identificationSubconcepts.getConceptsById(Concept.ID_HIGHERTAXON);

          if (identificationConcepts != null &&
            identificationConcepts.size() > 0) {
            Concept identificationConcept =
              (Concept)identificationConcepts.get(0);
            ArrayList higherTaxonNodes =
              XmlDocument.getNodes(identification, identificationConcept.getPath());

            for (int i = 0; i < higherTaxonNodes.size(); ++i) {
              Node higherTaxonNode = (Node)higherTaxonNodes.get(i);
              String taxonRank = XmlDocument.getAttribute(higherTaxonNode,
                "TaxonRank");
              String taxonName = XmlDocument.getText(higherTaxonNode);
              // ABCD 2.x gives rank and name as child elements
              Node rankNode = XmlDocument.getNode(higherTaxonNode, "./HigherTaxonRank");
              // The child elements override both the TaxonRank attribute and the element text; a
              // rank child without a name child gives a null name.
              if (rankNode != null) {
                Node nameNode = XmlDocument.getNode(higherTaxonNode, "./HigherTaxonName");
                taxonRank = XmlDocument.getText(rankNode);
                taxonName = nameNode == null ? null : XmlDocument.getText(nameNode);
              }

              if (taxonRank != null) {
                if (taxonRank.equalsIgnoreCase("kingdom") || taxonRank.equalsIgnoreCase("regnum")) {
                  kingdom = taxonName;
                  logger.debug("Kingdom: " + kingdom);
                } else if (taxonRank.equalsIgnoreCase("phylum") ||
                  taxonRank.equalsIgnoreCase("division") || taxonRank.equalsIgnoreCase("divisio")) {
                  phylum = taxonName;
                  logger.debug("Phylum: " + phylum);
                } else if (taxonRank.equalsIgnoreCase("class") || taxonRank.equalsIgnoreCase("classis")) {
                  bioClass = taxonName;
                  logger.debug("Class: " + bioClass);
                } else if (taxonRank.equalsIgnoreCase("order") || taxonRank.equalsIgnoreCase("ordo")) {
                  order = taxonName;
                  logger.debug("Order: " + order);
                } else if (taxonRank.equalsIgnoreCase("family") || taxonRank.equalsIgnoreCase("familia")) {
                  family = taxonName;
                  logger.debug("Family: " + family);
                }
              }
            }
          }

        } catch (Exception e) {
          logger.error("processHigherTaxa: Exception", e);
        }
      }
    }

    // Set outside the checks, so a missing identification or an exception still counts as
    // processed and is not retried.
    higherTaxaProcessed = true;
  }

  // picks the identification flagged as current, otherwise the first one
  private void selectIdentification () {
    // Does nothing once an identification is chosen; while none is found, each call searches
    // again.
    if (identification == null) {
      try {
        ConceptSet conceptSet = getRequest().getRequestFactory().getConceptSet();
        Node node = getNode();

        if (conceptSet != null && node != null) {
          ArrayList identificationConcepts =
            conceptSet.getConceptsById(Concept.ID_IDENTIFICATIONROOT);
          // Only the first identification-root concept is used, and its sub-concepts are stored
          // even if no node is then chosen.
          Concept identificationConcept =
            (Concept)identificationConcepts.get(0);
          identificationSubconcepts = identificationConcept.getSubconcepts();
          ArrayList identificationNodes =
            XmlDocument.getNodes(node, identificationConcept.getPath());

          if (identificationNodes != null) {
            ArrayList currentFlagConcepts =
              identificationSubconcepts.getConceptsById(Concept.ID_IDENTIFICATIONPREFERRED);

            if (currentFlagConcepts != null && currentFlagConcepts.size() > 0) {
              Concept currentFlagConcept =
                (Concept)currentFlagConcepts.get(0);

              for (int i = 0; identification == null &&
                i < identificationNodes.size(); ++i) {
                Node idNode = (Node)identificationNodes.get(i);
                // the flag is an attribute (".[@Name]") or a child element
                String flagPath = currentFlagConcept.getPath();
                Node flagNode = XmlDocument.getNode(idNode, flagPath);
                // For an attribute path such as ".[@Preferred]", the substring strips the leading
                // ".[@" and the trailing "]", leaving the attribute name Preferred; any other path
                // is read as element text.
                String attrValue = flagPath.startsWith(".[@")
                  ? XmlDocument.getAttribute(idNode, flagPath.substring(3, flagPath.length() - 1))
                  : (flagNode == null ? null : XmlDocument.getText(flagNode));

                // Only "1", or "true" in any case, after trimming, marks the current
                // identification, and the loop stops at the first such node.
                if (attrValue != null && (attrValue.trim().equals("1") || attrValue.trim().equalsIgnoreCase("true"))) {
                  identification = idNode;
                }
              }
            }

            // Without a flagged node or a flag concept, the first identification element is used;
            // an empty node list makes get(0) throw, which is logged below and leaves
            // identification null.
            if (identification == null)
              identification = (Node)identificationNodes.get(0);
          }
        }

      } catch (Exception e) {
        logger.error("selectIdentification: Exception", e);
      }
    }
  }

  public String getProperty (int id)
    throws ConnectionException {
    return get(conceptSet, id);
  }

  public String getConceptName (int id)
    throws ConnectionException {
    // Resolves the id through the concept set alone, without reading this record's node.
    return conceptSet.getNameById(id);
  }
}
