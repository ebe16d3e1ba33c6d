package org.dratenor.datatester;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.dratenor.datatester.exception.RecordSetException;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * XML based RecordSet
 * 
 * <p>
 * XML files used as source for constructing RecordSets are suposed to be fully filled,
 * i.e. each record is supposed to have an assigned value for each concept of a measured domain.
 * </p>
 * <p>
 * Any implementation of the RecordSet interface that is constructed over an XML document
 * will have the same limitations as described above.
 * </p>
 * <p>
 * XPath is used to indicate the individual record and the values of relevant concepts per record.
 * </p>
 * <p>
 * - recordXPath selects the nodes that represent the individual records.<br>
 * - conceptMapping indicates for each Concept, the XPath, relative to a record,
 * from which to retrieve the value of that concept.
 * </p>
 */
public class XmlRecordSet implements GenericRecordSet {

  /**
   * Stored without a trailing slash so that "[n]" can be appended directly when building concept
   * paths.
   */
  private String recordXPath;

  /**
   * Maps each Concept to an XPath relative to one record.
   */
  private Map conceptMapping;

  private List idDefinition;

  /**
   * Filled eagerly by parse during construction. Cursor, sorting, filtering and size are all
   * delegated to it.
   */
  private GenericRecordSet internalRecordSet;

  private Document document;

  /**
   * Construct an XmlRecordSet
   * 
   * @param document document already parsed
   * @param recordXPath xpath indicating the node set for all records.
   * @param conceptMapping mapping between a set of concepts and the xpath defining
   *          the location of each concept
   * @param idDefinition ordered list of concepts defining the primary key of the
   *          resulting records
   * @throws IllegalArgumentException
   * @throws RecordSetException
   */
  public XmlRecordSet(Document document, String recordXPath, Map conceptMapping,
    List idDefinition) throws RecordSetException {

    // These preconditions throw IllegalArgumentException before any parsing happens.
    if (idDefinition.isEmpty()) {
      String msg = "XmlRecordSet cannot be instantiated with an empty idDefinition!";
      throw new IllegalArgumentException(msg);
    }

    if (conceptMapping.isEmpty()) {
      String msg = "XmlRecordSet cannot be instantiated with an empty concept mapping!";
      throw new IllegalArgumentException(msg);
    }

    // Every id concept needs a mapping, because records are keyed from the parsed data.
    if (!conceptMapping.keySet().containsAll(idDefinition)) {
      String msg = "XmlRecordSet concept mapping must contain all id concepts!";
      throw new IllegalArgumentException(msg);
    }

    if (recordXPath.length() == 0) {
      String msg = "XmlRecordSet cannot be instantiated with an empty recordXPath!";
      throw new IllegalArgumentException(msg);
    }

    this.document = document;
    this.conceptMapping = conceptMapping;
    this.idDefinition = idDefinition;
    // Only one trailing slash is removed: "/data/record/" becomes "/data/record".
    if (recordXPath.endsWith("/")) {
      recordXPath = recordXPath.substring(0, recordXPath.length() - 1);
    }
    this.recordXPath = recordXPath;
    parse(document);
  }

  protected void parse(Document doc) throws RecordSetException {
    try {
      XPathFactory xpfactory = XPathFactory.newInstance();
      XPath xpathprocessor = xpfactory.newXPath();
      XPathExpression recordXPathExpr = xpathprocessor.compile(recordXPath);
      NodeList records = (NodeList) recordXPathExpr.evaluate(doc, XPathConstants.NODESET);

      // The resulting record set's concepts are exactly the mapped concepts.
      RamRecordSet recSet = new RamRecordSet(conceptMapping.keySet());

      for (int i = 0; i < records.getLength(); i++) {

        Map data = new HashMap();

        Iterator it = conceptMapping.entrySet().iterator();
        while (it.hasNext()) {
          Map.Entry pair = (Map.Entry) it.next();
          Concept concept = (Concept) pair.getKey();
          String conceptXPath = (String) pair.getValue();

          // A leading slash is ensured so that the relative path can be joined to the record path.
          if (!conceptXPath.startsWith("/")) {
            conceptXPath = "/" + conceptXPath;
          }
          // XPath positions are 1-based, hence i + 1. Example: "/data/record" with "name" at i = 0
          // gives "(/data/record)[1]/name".
          conceptXPath = "(" + recordXPath + ")[" + (i + 1) + "]" + conceptXPath;

          // The expression is compiled once per concept per record, because the record index is
          // embedded in the path.
          XPathExpression conceptXPathExpr = xpathprocessor.compile(conceptXPath);

          // String evaluation yields the string value of the first matching node.
          Object node = conceptXPathExpr.evaluate(doc, XPathConstants.NODE);
          String value = (node == null) ? null : conceptXPathExpr.evaluate(doc);

          DataType conceptType = concept.getDataType();

          if (value != null) {

            if (conceptType == DataType.STRING) {
              data.put(concept, value);
              continue;
            }
            else if (conceptType == DataType.INTEGER) {
              // Non-numeric text makes valueOf throw NumberFormatException, which is not wrapped
              // in RecordSetException.
              Integer integerValue = Integer.valueOf(value);
              data.put(concept, integerValue);
              continue;
            }
            else if (conceptType == DataType.DOUBLE) {
              Double doubleValue = Double.valueOf(value);
              data.put(concept, doubleValue);
              continue;
            }
            else {
              String msg = "Cannot handle records with unknown concept data type: "
                + conceptType;
              throw new RecordSetException(msg);
            }
          }
          // Reached only when value is null. The continue statements above skip it otherwise.
          data.put(concept, null);
        }
        // Each record's key is formed from idDefinition in its list order.
        GenericRecord rec = new RamRecord(idDefinition, data);
        recSet.addRecord(rec);
      }
      this.internalRecordSet = recSet;
    }
    catch (FactoryConfigurationError exception) {
      throw new RecordSetException(exception.getMessage());
    }
    catch (DOMException exception) {
      throw new RecordSetException(exception.getMessage());
    }
    catch (XPathExpressionException exception) {
      throw new RecordSetException(exception.getMessage());
    }
  }

  @Override
  public Set getAvailableConcepts() {
    // Returns the mapping's key set view, which lists every mapped concept even after
    // limitConceptsTo.
    Set concepts = this.conceptMapping.keySet();
    return concepts;
  }

  @Override
  public void limitConceptsTo(Set concepts) throws RecordSetException {
    this.internalRecordSet.limitConceptsTo(concepts);
  }

  @Override
  public GenericRecord nextRecord() throws RecordSetException {
    return internalRecordSet.nextRecord();
  }

  @Override
  public void sortBy(LinkedHashMap concepts) {
    internalRecordSet.sortBy(concepts);
  }

  @Override
  public void resetCursor() throws RecordSetException {
    internalRecordSet.resetCursor();
  }

  @Override
  public int size() throws RecordSetException {
    return internalRecordSet.size();
  }

  @Override
  public void setRecordFilter(RecordFilter recordFilter) {
    internalRecordSet.setRecordFilter(recordFilter);
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, so equal instances hash alike. internalRecordSet is
    // derived from them and is left out.
    int result = 23;
    result = HashCode.hash(result, this.document);
    result = HashCode.hash(result, this.recordXPath);
    result = HashCode.hash(result, this.conceptMapping);
    result = HashCode.hash(result, this.idDefinition);
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof XmlRecordSet)) {
      return false;
    }
    XmlRecordSet that = (XmlRecordSet) obj;
    if (this == that) {
      return true;
    }
    return this.document.equals(that.document)
      && this.recordXPath.equals(that.recordXPath)
      && this.conceptMapping.equals(that.conceptMapping)
      && this.idDefinition.equals(that.idDefinition);
  }

}
