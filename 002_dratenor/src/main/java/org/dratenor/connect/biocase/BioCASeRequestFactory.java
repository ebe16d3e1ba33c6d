/*
 * Builds BioCASe protocol 1.3 XML requests, sends them as a URL parameter, and reads the
 * diagnostics that come back. The create methods pass this factory to each request object they
 * make. Filters start as per-concept comparisons from buildConceptTest, which buildRangeFilter,
 * buildMultiValueFilter, buildFullyQualifiedRecordFilter and combineTests join with and/or
 * elements. buildDetailRequestString and buildInventoryRequestString put a filter or concept into
 * a search or scan body, and buildXmlRequestString wraps that body in the header envelope.
 * getDiagnostics turns a response into a HashMap that atEndOfRecords, getRecordCount and
 * getProcessingErrors then read.
 */
package org.dratenor.connect.biocase;

import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.dratenor.connect.Concept;
import org.dratenor.connect.ConceptSet;
import org.dratenor.connect.Connection;
import org.dratenor.connect.ConnectionException;
import org.dratenor.connect.MetadataRecord;
import org.dratenor.connect.MetadataRequest;
import org.dratenor.connect.Request;
import org.dratenor.connect.RequestFactoryBase;
import org.dratenor.connect.Response;
import org.dratenor.connect.SODetailRequest;
import org.dratenor.connect.SOInventoryRecord;
import org.dratenor.connect.SOInventoryRequest;
import org.dratenor.util.StringTool;
import org.dratenor.util.XmlDocument;
import org.w3c.dom.Node;

/**
 * RequestFactory implementation supporting the BioCASe Protocol 1.3.
 */
public class BioCASeRequestFactory extends RequestFactoryBase {
    static Logger logger = Logger.getLogger(BioCASeRequestFactory.class);

    /**
     * Resolved once when the class loads and written into the source element of every header that
     * buildXmlRequestString builds; it is public and not final, so any caller can replace it.
     */
    public static String LOCAL_ADDRESS = null;

    /**
     * These values go into the header's type element and name the body's wrapper element; the
     * metadata and search types share the value "search", while inventory requests use "scan".
     */
    public static final String TYPE_METADATA = "search";
    public static final String TYPE_INVENTORY = "scan";
    public static final String TYPE_SEARCH = "search";

    /**
     * Node paths and attribute names that getDiagnostics reads from a parsed response through
     * XmlDocument.
     */
    private static final String PATH_DIAGNOSTIC = "/response/diagnostics/diagnostic";
    private static final String ATTRIBUTE_CODE = "code";
    private static final String ATTRIBUTE_SEVERITY = "severity";

    /**
     * Keys for the map that getDiagnostics builds; it stores each server diagnostic under its own
     * code and adds MATCH_COUNT, RECORD_COUNT and END_OF_RECORDS from the content element.
     */
    public static final String DIAGNOSTIC_STATUSINTERVAL = "STATUS_INTERVAL";
    public static final String DIAGNOSTIC_STATUSDATA = "STATUS_DATA";
    public static final String DIAGNOSTIC_MATCHCOUNT = "MATCH_COUNT";
    public static final String DIAGNOSTIC_RECORDCOUNT = "RECORD_COUNT";
    public static final String DIAGNOSTIC_ENDOFRECORDS = "END_OF_RECORDS";

    private static final String PATH_CONTENT = "/response/content";
    private static final String ATTRIBUTE_RECORDCOUNT = "recordCount";
    private static final String ATTRIBUTE_RECORDSTART = "recordStart";
    private static final String ATTRIBUTE_TOTALSEARCHHITS = "totalSearchHits";

    private static ArrayList indexConceptNames = new ArrayList();

    static {
        // If any exception occurs during the host lookup, a fixed host string is used instead, so
        // the header source is not left null.
        try {
            LOCAL_ADDRESS = InetAddress.getLocalHost().getHostAddress();
            logger.info("LOCAL_ADDRESS: " + LOCAL_ADDRESS);
        } catch (Exception e) {
            // fall back to a fixed source address
            LOCAL_ADDRESS = "www.fallback-host.example";
        }
    }

    /**
     * Protected, so instances come only from subclasses or from code in this package.
     */
    protected BioCASeRequestFactory() {
    }

    @Override
    public MetadataRequest createMetadataRequest(int serviceKey, String url, int timeout, int priority) {
        return new BioCASeMetadataRequest(this, serviceKey, url, timeout, priority);
    }

    @Override
    public SOInventoryRequest createSOInventoryRequest(int serviceKey, String url, int timeout, int priority,
      String resource, int conceptKey, boolean ascending) {
        return new BioCASeSOInventoryRequest(this, serviceKey, url, timeout, priority, resource, conceptKey, ascending);
    }

    @Override
    public SOInventoryRequest createSOInventoryRequest(MetadataRecord metadataRecord) throws ConnectionException {
        // Records from other implementations are rejected with a ConnectionException rather than
        // failing later on a cast.
        if (!(metadataRecord instanceof BioCASeMetadataRecord)) {
            throw new ConnectionException("metadataRecord must be an instance of BioCASeMetadataRecord");
        }
        MetadataRequest request = (MetadataRequest) metadataRecord.getRequest();
        // The inventory request reuses the service key, URL, timeout and priority of the metadata
        // request that produced the record, and scans concept key 1 in ascending order over the
        // record's resource code.
        return createSOInventoryRequest(request.getServiceKey(), request.getUrl(), request.getTimeout(), request.getPriority(),
          metadataRecord.getResourceCode(), 1, true);
    }

    @Override
    public SODetailRequest createSODetailRequest(int serviceKey, String url, int timeout, int priority, String distribution,
      int conceptKey, String value, int match) {
        return new BioCASeSODetailRequest(this, serviceKey, url, timeout, priority, distribution, conceptKey, value, match);
    }

    @Override
    public SODetailRequest createSODetailRequest(int serviceKey, String url, int timeout, int priority, String distribution,
      String query) {
        return new BioCASeSODetailRequest(this, serviceKey, url, timeout, priority, distribution, query);
    }

    @Override
    public SODetailRequest createSODetailRequest(SOInventoryRecord inventoryRecord) throws ConnectionException {
        if (!(inventoryRecord instanceof BioCASeSOInventoryRecord)) {
            throw new ConnectionException("inventoryRecord must be an instance of BioCASeSOInventoryRecord");
        }
        SOInventoryRequest request = (SOInventoryRequest) inventoryRecord.getRequest();
        // The detail request keeps the inventory request's connection settings, passes its
        // resource as the distribution, queries the same concept for this record's value, and uses
        // match mode 0.
        return createSODetailRequest(request.getServiceKey(), request.getUrl(), request.getTimeout(), request.getPriority(),
          request.getResource(), request.getConcept(), inventoryRecord.getValue(), 0);
    }

    /**
     * Submit the request to the remote server, handle the response. This uses the custom url to talk to the server:
     * <p/>
     * request.getUrl() ? request=request.getRequestString()
     * <p/>
     * to generate the request-url.
     */
    @Override
    public String submitRequest(Connection connection, Request request) throws ConnectionException {
        // The XML request is URL-encoded and sent as a single request parameter; the debug lines
        // log the unencoded XML so that it stays readable.
        String result = null;
        String requestUrl = null;
        try {
            String destination = request.getUrl();
            String urlEncodedRequest = URLEncoder.encode(request.getXmlRequestString(), "UTF-8");
            // A "?" after the first character means the destination already has a query string, so
            // "&request=" is appended; for example, wrapper?dsa=x becomes
            // wrapper?dsa=x&request=%3C%3Fxml...
            if (destination.indexOf("?") > 0) {
                logger.debug(destination + "&request=" + request.getXmlRequestString());
                requestUrl = destination + "&request=" + urlEncodedRequest;
            } else {
                logger.debug(destination + "?request=" + request.getXmlRequestString());
                requestUrl = destination + "?request=" + urlEncodedRequest;
            }
            logger.debug(requestUrl);

            URL url = new URL(requestUrl);
            result = connection.connect(url);
            // anything not XML at this point should be considered an error
            if (result.indexOf("<") < 0) {
                throw new ConnectionException("Result from " + requestUrl + " not XML: " + result);
            }
        } catch (Exception e) {
            String s = "submit: Exception: " + e;
            logger.error(s);
            request.setErrorString("Exception while processing request to " + requestUrl + " - " + e);
            throw new ConnectionException(s);
        }
        logger.debug(result);
        return result;
    }

    public String buildMetadataRequestString(String destination) throws ConnectionException {
        // A metadata request is an inventory request with no resource, concept key -1 and no lower
        // bound, so the concept name comes from the metadata concept set.
        return buildInventoryRequestString(destination, null, -1, null, true);
    }

    public String buildInventoryRequestString(String destination, String resourceConcept) throws ConnectionException {
        // The two-argument form always scans concept key 1.
        return buildInventoryRequestString(destination, resourceConcept, 1, null, true);
    }

    public String buildInventoryRequestString(String destination, String resource, int conceptKey, String lowerBound,
      boolean upperBound) throws ConnectionException {
        String conceptualSchema = getConceptualSchema();
        String sb = "";
        String test = null;

        String conceptName = null;
        // Negative keys are resolved against the metadata concept set and non-negative keys
        // against the main concept set.
        if (conceptKey < 0) {
            conceptName = getMetadataConcepts().getNameById(conceptKey);
        } else {
            conceptName = getConceptSet().getNameById(conceptKey);
        }

        if (lowerBound != null) {
            test = "<greaterThan><dwc:" + conceptName + ">" + StringTool.XMLEncode(lowerBound) + "</dwc:" + conceptName + ">"
              + "</greaterThan>";
        }
        // For a concept named N and a conceptual schema S, the body is
        // <scan><requestFormat>S</requestFormat><concept>N</concept></scan>.
        sb = "<" + TYPE_INVENTORY + "><requestFormat>" + conceptualSchema + "</requestFormat>" + "<concept>" + conceptName
          + "</concept></" + TYPE_INVENTORY + ">";
        String requestString = buildXmlRequestString(TYPE_INVENTORY, destination, resource, sb);
        return requestString;
    }

    /**
     * Build a detail request using a generic filter definition. Each filter logically consists of:
     * <ul>
     * <li>Concept to query against</li>
     * <li>Operator</li>
     * <li>Value</li>
     * </ul>
     */
    public String buildDetailRequestString(String destination, String commonNamePart, int scientificNameConceptKey,
      String scientificNamePart, int operatorId, int start, int limit, ArrayList retrieveConcepts) throws ConnectionException {
        // All concepts mapped to the key are tested with the chosen operator and the results are
        // or-ed; an unknown operator id throws from mapOperator. commonNamePart is passed on as
        // the countryPart of the overload.
        ArrayList concepts = getConceptSet().getConceptsById(scientificNameConceptKey);
        String operator = mapOperator(operatorId);
        getConceptualSchema();
        return buildDetailRequestString(destination, commonNamePart, buildConceptTest(concepts, operator, scientificNamePart), start, limit,
          retrieveConcepts);
    }

    public String buildDetailRequestString(String destination, String countryPart, String filter, int start, int limit,
      ArrayList retrieveConcepts) throws ConnectionException {
        String conceptualSchema = getConceptualSchema();
        // The country value is tested with equals against the metadata concepts of id -1. An empty
        // filter is replaced by that test, and a non-empty one is and-ed with it, so filter must
        // not be null when countryPart is given.
        if (countryPart != null) {
            ArrayList ctlConcepts = getMetadataConcepts().getConceptsById(-1);
            String ctlFilter = buildConceptTest(ctlConcepts, mapOperator(0), countryPart);
            filter = filter.length() == 0 ? ctlFilter : "<and>" + ctlFilter + filter + "</and>";
        }
        // start and limit page the results; with start 0 and limit 50 the response format reads
        // start="0" limit="50". The count element asks the server not to return a separate count.
        String sb = "<" + TYPE_SEARCH + "><requestFormat>" + conceptualSchema + "</requestFormat>" + "<responseFormat start=\""
          + start + "\" " + "limit=\"" + limit + "\">" + conceptualSchema + "</responseFormat>" + "<filter>" + filter
          + "</filter>" + "<count>false</count>" + "</" + TYPE_SEARCH + ">";
        return buildXmlRequestString("search", destination, countryPart, sb);
    }

    @Override
    public String buildRangeFilter(int conceptKey, String startRange, String endRange) throws ConnectionException {
        // Operators 6 and 4 map to greaterThanOrEquals and lessThanOrEquals, so both ends are
        // inclusive. For start 1990 and end 2000 on a single path P, the result is
        // <and><greaterThanOrEquals path="P">1990</greaterThanOrEquals><lessThanOrEquals
        // path="P">2000</lessThanOrEquals></and>.
        ArrayList concepts = getConceptSet().getConceptsById(conceptKey);
        String operatorLowerBound = mapOperator(6);
        String operatorUpperBound = mapOperator(4);
        String lowerBound = buildConceptTest(concepts, operatorLowerBound, startRange);
        String upperBound = buildConceptTest(concepts, operatorUpperBound, endRange);
        String filter = "";
        // A null bound produces an empty test from buildConceptTest, so only the other bound is
        // used; if both are null the result is an empty string.
        if (lowerBound != null && lowerBound.length() > 0) {
            if (upperBound != null && upperBound.length() > 0) {
                filter = "<and>" + buildConceptTest(concepts, operatorLowerBound, startRange)
                  + buildConceptTest(concepts, operatorUpperBound, endRange) + "</and>";
            } else {
                filter = lowerBound;
            }
        } else {
            if (upperBound != null) {
                filter = upperBound;
            }
        }
        return filter;
    }

    @Override
    public String buildMultiValueFilter(int scientificNameConceptKey, ArrayList scientificNameParts)
      throws ConnectionException {
        ArrayList concepts = getConceptSet().getConceptsById(scientificNameConceptKey);
        String operator = mapOperator(0);
        String filter = null;
        // Each part becomes an equals test, and the tests nest from the left: parts A, B and C
        // give <or><or>A B</or> C</or>. An empty list returns null.
        for (int i = 0; i < scientificNameParts.size(); i++) {
            String scientificNamePart = (String) scientificNameParts.get(i);
            String nameFilter = buildConceptTest(concepts, operator, scientificNamePart);
            if (filter == null) {
                filter = nameFilter;
            } else {
                filter = "<or>" + filter + nameFilter + "</or>";
            }
        }
        return filter;
    }

    @Override
    public String buildFullyQualifiedRecordFilter(String institutionCode, String collectionCode, String catalogNumber)
      throws ConnectionException {
        ArrayList institutionCodeConcepts = getConceptSet().getConceptsById(Concept.ID_INSTITUTIONCODE);
        ArrayList collectionCodeConcepts = getConceptSet().getConceptsById(Concept.ID_COLLECTIONCODE);
        ArrayList catalogNumberConcepts = getConceptSet().getConceptsById(Concept.ID_CATALOGNUMBER);
        String operator = mapOperator(0);
        // A null or empty code produces an empty test, and combineTests then drops that test from
        // the and.
        String institutionCodeFilter = buildConceptTest(institutionCodeConcepts, operator, institutionCode);
        String collectionCodeFilter = buildConceptTest(collectionCodeConcepts, operator, collectionCode);
        String catalogNumberFilter = buildConceptTest(catalogNumberConcepts, operator, catalogNumber);
        String codesFilter = combineTests(institutionCodeFilter, collectionCodeFilter);
        // The catalog number test is and-ed with the combination of the other two tests. Any test
        // that is empty is left out.
        String filter = combineTests(catalogNumberFilter, codesFilter);
        return filter;
    }

    /**
     * Returns an empty string when the concept list or the value is null, or when the list is
     * empty. For concepts X and Y, operator equals and value Abies, the result is <or><equals
     * path="X">Abies</equals><equals path="Y">Abies</equals></or>; a third concept wraps this in a
     * further <or>.
     */
    public String buildConceptTest(ArrayList conceptList, String operator, String testString) {
        String test = "";
        if (conceptList != null && testString != null) {
            // The value is XML-encoded once and then reused in every comparison, while concept
            // names are inserted without encoding.
            String encodedString = StringTool.XMLEncode(testString);
            for (int i = 0; i < conceptList.size(); i++) {
                Concept concept = (Concept) conceptList.get(i);
                if (test.length() > 0) {
                    test = "<or>" + test + "<" + operator + " path=\"" + concept.getName() + "\">" + encodedString + "</"
                      + operator + ">" + "</or>";
                } else {
                    test = "<" + operator + " path=\"" + concept.getName() + "\">" + encodedString + "</" + operator + ">";
                }
            }
        }
        return test;
    }

    private String formatConcepts(ArrayList retrieveConcepts) throws ConnectionException {
        String sb = null;
        // A null list refers to the full schema location; otherwise an inline schema lists one
        // darwin element reference for each concept name.
        if (retrieveConcepts == null) {
            sb = "<structure schemaLocation=\"" + getFullSchemaLocation() + "\"/>";
        } else {
            sb = "<structure>"
              + "<xsd:schema targetNamespace=\"http://www.schema-host.example/darwintemp\" xmlns:darwin=\""
              + getConceptualSchema()
              + "\""
              + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
              + " xmlns=\"http://www.schema-host.example/darwintemp\">"
              + "<xsd:element name=\"record\"><xsd:complexType><xsd:sequence>";
            for (int i = 0; i < retrieveConcepts.size(); i++) {
                String conceptName = (String) retrieveConcepts.get(i);
                sb += "<xsd:element ref=\"" + "darwin:" + conceptName + "\"/>";
            }
            sb += "</xsd:sequence>" + "</xsd:complexType></xsd:element></xsd:schema></structure>";
        }
        return sb;
    }

    /**
     * Build an XML request from the passed parameters.
     */
    public String buildXmlRequestString(String type, String destination, String resource, String request)
      throws ConnectionException {
        // The body is appended as given, so callers must pass well-formed XML; a null body leaves
        // the header as the only content. Only the destination is XML-encoded, and sendTime is the
        // current time formatted by StringTool.XMLDateString.
        String sb = "<?xml version='1.0' encoding='UTF-8' ?>"
          + "<request xmlns='http://www.biocase.org/schemas/protocol/1.3' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xsi:schemaLocation='http://www.biocase.org/schemas/protocol/1.3 http://www.bgbm.org/biodivinf/Schema/protocol_1_3.xsd'>"
          + "<header>" + "<version>0.98</version>" + "<sendTime>" + StringTool.XMLDateString(new Date()) + "</sendTime>" + "<source>"
          + LOCAL_ADDRESS + "</source>" + "<destination>" + StringTool.XMLEncode(destination) + "</destination>" + "<type>" + type + "</type>"
          + "</header>" + ((request == null) ? "" : request) + "</request>";
        return sb;
    }

    /**
     * These concept and schema accessors return null in this class.
     */
    public String getScientificNameConcept() {
        return null;
    }

    public String getCatalogNumberConcept() {
        return null;
    }

    public String getCountryConcept() {
        return null;
    }

    public String getConceptualSchemaLocation() {
        return null;
    }

    public String getFullSchemaLocation() {
        return null;
    }

    /**
     * Extract diagnostics from the response.
     */
    public static HashMap getDiagnostics(Response response) {
        // Always returns a map, never null; a parse error is logged and whatever was collected
        // before it is returned.
        HashMap diagnostics = new HashMap();
        try {
            // get the diagnostic element from the response
            XmlDocument responseDocument = response.getXmlResponseDocument();
            if (responseDocument != null) {
                try {
                    ArrayList nodes = responseDocument.getNodes(PATH_DIAGNOSTIC);
                    for (int i = 0; i < nodes.size(); i++) {
                        Node d = (Node) nodes.get(i);
                        String code = XmlDocument.getAttribute(d, ATTRIBUTE_CODE);
                        String severity = XmlDocument.getAttribute(d, ATTRIBUTE_SEVERITY);
                        String message = XmlDocument.getText(d);
                        // A later diagnostic with the same code overwrites the earlier one. Fatal
                        // and error messages are also joined per severity: two errors E1 "x" and
                        // E2 "y" give the error key the value "E1 : x", a newline, then "E2 : y".
                        diagnostics.put(code, message);
                        if (severity != null && (severity.equals("fatal") || severity.equals("error"))) {
                            String composite = (String) diagnostics.get(severity);
                            if (composite == null) {
                                composite = code + " : " + message;
                            } else {
                                composite += StringTool.NEWLINE + code + " : " + message;
                            }
                            diagnostics.put(severity, composite);
                        }
                    }

                    // get the content element from the response
                    nodes = responseDocument.getNodes(PATH_CONTENT);
                    for (int i = 0; i < nodes.size(); i++) {
                        Node c = (Node) nodes.get(i);
                        String recordCount = XmlDocument.getAttribute(c, ATTRIBUTE_RECORDCOUNT);
                        String recordStart = XmlDocument.getAttribute(c, ATTRIBUTE_RECORDSTART);
                        String matchingRecords = XmlDocument.getAttribute(c, ATTRIBUTE_TOTALSEARCHHITS);

                        // Counts are recorded only when recordCount is positive and both
                        // recordStart and totalSearchHits are present; non-numeric values throw
                        // NumberFormatException, which the inner handler logs.
                        if (recordCount != null && Integer.parseInt(recordCount) > 0 && recordStart != null
                          && matchingRecords != null) {
                            diagnostics.put(DIAGNOSTIC_MATCHCOUNT, matchingRecords);
                            diagnostics.put(DIAGNOSTIC_RECORDCOUNT, recordCount);
                            int rc = Integer.parseInt(recordCount);
                            // more matching records remain beyond this page
                            if (Integer.parseInt(recordStart) + rc < Integer.parseInt(matchingRecords)) {
                                diagnostics.put(DIAGNOSTIC_ENDOFRECORDS, "false");
                            }
                        }
                    }
                } catch (Exception ex) {
                    String s = "getDiagnostics: Exception: " + ex;
                    logger.error(s);
                }
            }
        } catch (Exception ex) {
            logger.error("getDiagnostics: Exception: " + ex);
        }
        return diagnostics;
    }

    public static String getDiagnostic(HashMap diagnostics, String statusConst) {
        String result = null;
        if (diagnostics != null) result = (String) diagnostics.get(statusConst);
        return result;
    }

    /**
     * Determine if a request has ended based on diagnostics returned from the request.
     */
    public static boolean atEndOfRecords(HashMap diagnostics) {
        // The answer is "ended" unless the map holds END_OF_RECORDS equal to "false" in any case;
        // a null map or a missing key both count as ended.
        boolean result = true;
        String diag = getDiagnostic(diagnostics, DIAGNOSTIC_ENDOFRECORDS);
        if (diag != null) {
            if (diag.equalsIgnoreCase("false")) result = false;
        }
        return result;
    }

    public static int getRecordCount(HashMap diagnostics) {
        // Returns 0 when the key is missing; a non-numeric value makes Integer.parseInt throw.
        int result = 0;
        String diag = getDiagnostic(diagnostics, DIAGNOSTIC_RECORDCOUNT);
        if (diag != null) {
            result = Integer.parseInt(diag);
        }
        return result;
    }

    public static String getProcessingErrors(HashMap diagnostics, String statusConst) {
        // Passing "error" or "fatal" returns the newline-joined messages that getDiagnostics
        // gathered for that severity.
        String result = getDiagnostic(diagnostics, statusConst);
        return result;
    }

    public BioCASeSODetailRecord createBioCASeSODetailRecord(Request request, Node record) {
        BioCASeSODetailRecord dr = new BioCASeSODetailRecord(request, record);
        return dr;
    }

    /**
     * Function to map from operator id to the string name of the operator.
     */
    protected String mapOperator(int operatorId) throws ConnectionException {
        // Ids 0 to 6 map to BioCASe comparison names; this class uses 0 (equals) for exact tests
        // and 4 and 6 for ranges, and any other id throws.
        String name = null;
        switch (operatorId) {
        case 0:
            name = "equals";
            break;
        case 1:
            name = "like";
            break;
        case 2:
            name = "notEquals";
            break;
        case 3:
            name = "lessThan";
            break;
        case 4:
            name = "lessThanOrEquals";
            break;
        case 5:
            name = "greaterThan";
            break;
        case 6:
            name = "greaterThanOrEquals";
            break;
        default:
            throw new ConnectionException("mapOperator: unknown operator: " + operatorId);
        }
        return name;
    }

    public ConceptSet getMetadataConcepts() {
        return null;
    }

    public String getMetadataConceptValue(BioCASeMetadataRecord mdr, int conceptId) {
        // Looks up the concept id in the record through the metadata concept set.
        return mdr.get(getMetadataConcepts(), conceptId);
    }

    /**
     * Collects the nodes of all metadata concepts mapped to the given concept id.
     */
    public ArrayList getMetadataConceptNodes(BioCASeMetadataRecord mdr, int conceptId) {
        ArrayList result = new ArrayList();
        // get the equivalent concepts from the server-specific concept model
        ArrayList concepts = getMetadataConcepts().getConceptsById(conceptId);

        // for each concept related to the generic concept, get that node(s)
        for (int j = 0; concepts != null && j < concepts.size(); j++) {
            Concept concept = (Concept) concepts.get(j);
            // Each concept path is evaluated relative to the record's node; null node lists are
            // skipped and all matches are added in concept order.
            ArrayList al = XmlDocument.getNodes(mdr.getNode(), concept.getPath());
            if (al != null) {
                result.addAll(al);
            }
        }
        return result;
    }

    private String combineTests(String first, String second) {
        String snFilter = null;
        if (first != null && first.length() != 0) {
            if (second == null || second.length() == 0) {
                snFilter = first;
            } else {
                snFilter = "<and>" + first + second + "</and>";
            }
        } else {
            snFilter = second;
        }
        return snFilter;
    }
}
