/*
 * Builds DiGIR XML request documents, sends them as a URL-encoded doc query parameter over HTTP,
 * and reads diagnostics back out of responses. Each create method constructs a DiGIR request
 * object with this factory as its first argument, copying connection settings from an earlier
 * metadata or inventory record where one is given. Search filters start as per-concept tests from
 * buildConceptTest, joined with or/and elements and wrapped by filterElement, then placed inside
 * the envelope from buildXmlRequestString. The static diagnostic helpers turn a response's
 * diagnostic nodes into a code-to-text map, which atEndOfRecords and getRecordCount read.
 */
package org.dratenor.connect.digir;

import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.dratenor.connect.Concept;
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

public class DiGIRRequestFactory extends RequestFactoryBase {

    static Logger logger = Logger.getLogger(DiGIRRequestFactory.class);

    /**
     * Host address of this machine, set once by the static block below and written as the <source>
     * of every request header; a fixed host name is used when the local host cannot be resolved.
     */
    public static String LOCAL_ADDRESS = null;

    private static ArrayList indexConceptNames = new ArrayList();

    static {
        try {
            // Resolved once when the class loads; a failure is caught below rather than failing
            // class loading.
            LOCAL_ADDRESS = InetAddress.getLocalHost().getHostAddress();
            logger.info("LOCAL_ADDRESS: " + LOCAL_ADDRESS);
        } catch (Exception e) {
            // just put something in there
            LOCAL_ADDRESS = "www.host.example";
        }
    }

    /**
     * Values written into the header's <type> element by buildXmlRequestString.
     */
    public final static String TYPE_METADATA = "metadata";
    public final static String TYPE_INVENTORY = "inventory";
    public final static String TYPE_SEARCH = "search";

    /**
     * Path and attribute names that getDiagnostics uses to find each diagnostic node and read its
     * code and severity.
     */
    private final static String PATH_DIAGNOSTIC = "/response/diagnostics/diagnostic";
    private final static String ATTRIBUTE_CODE = "code";
    private final static String ATTRIBUTE_SEVERITY = "severity";

    // Special diagnostic codes returned from DiGIR
    public final static String DIAGNOSTIC_STATUSINTERVAL = "STATUS_INTERVAL";
    public final static String DIAGNOSTIC_STATUSDATA = "STATUS_DATA";
    public final static String DIAGNOSTIC_MATCHCOUNT = "MATCH_COUNT";
    public final static String DIAGNOSTIC_RECORDCOUNT = "RECORD_COUNT";
    /**
     * atEndOfRecords treats any text under this code other than false as the end.
     */
    public final static String DIAGNOSTIC_ENDOFRECORDS = "END_OF_RECORDS";


    /**
     * Protected, so instances come from subclasses or from code in this package.
     */
    protected DiGIRRequestFactory() {
    }

    @Override
    public MetadataRequest createMetadataRequest(int serviceKey, String url, int timeout, int priority) {
        return new DiGIRMetadataRequest(this, serviceKey, url, timeout, priority);
    }

    @Override
    public SOInventoryRequest createSOInventoryRequest(int serviceKey, String url, int timeout, int priority, String resource,
                                                        int concept, boolean withCount) {
        return new DiGIRSOInventoryRequest(this, serviceKey, url, timeout, priority, resource, concept, withCount);
    }

    @Override
    public SOInventoryRequest createSOInventoryRequest(MetadataRecord metadataRecord) throws ConnectionException {
        // Records from other protocols are rejected with a ConnectionException before the
        // originating request's settings are read.
        if (!(metadataRecord instanceof DiGIRMetadataRecord)) {
            throw new ConnectionException("metadataRecord must be an instance of DiGIRMetadataRecord");
        }
        MetadataRequest request = (MetadataRequest)metadataRecord.getRequest();
        // Reuses the metadata request's service key, URL, timeout and priority. Concept 1 is the
        // one DiGIRSODetailRecord reads as the scientific name. The count of each name is requested.
        return createSOInventoryRequest(request.getServiceKey(), request.getUrl(), request.getTimeout(), request.getPriority(), metadataRecord.getResourceCode(), 1, true);
    }
    @Override
    public SODetailRequest createSODetailRequest(int serviceKey, String url, int timeout, int priority, String resource, int concept,
                                               String value, int startRecord) {
        return new DiGIRSODetailRequest(this, serviceKey, url, timeout, priority, resource, concept, value, startRecord);
    }
    @Override
    public SODetailRequest createSODetailRequest(int serviceKey, String url, int timeout, int priority, String resource, String filter) {
        return new DiGIRSODetailRequest(this, serviceKey, url, timeout, priority, resource, filter);
    }
    @Override
    public SODetailRequest createSODetailRequest(SOInventoryRecord inventoryRecord) throws ConnectionException {
        if (!(inventoryRecord instanceof DiGIRSOInventoryRecord)) {
            throw new ConnectionException("inventoryRecord must be an instance of DiGIRSOInventoryRecord");
        }
        SOInventoryRequest request = (SOInventoryRequest) inventoryRecord.getRequest();
        // Asks for the records that carry the chosen inventory value, reusing the inventory
        // request's service key, URL, timeout, priority, resource and concept, starting at record
        // 0.
        return createSODetailRequest(request.getServiceKey(), request.getUrl(), request.getTimeout(), request.getPriority(), request.getResource(), request.getConcept(), inventoryRecord.getValue(), 0);
    }

    @Override
    public String submitRequest(Connection connection, Request request) throws ConnectionException {
        // url stays null if the failure happens before it is built, so the error string then reads
        // "to null".
        String url = null;
        String response = null;
        try {
            String baseUrl = request.getUrl();
            // The whole XML document is URL-encoded as UTF-8 so it travels as a single query
            // parameter; the debug lines below log the raw XML instead.
            String requestString = URLEncoder.encode(request.getXmlRequestString(), "UTF-8");
            if (baseUrl.indexOf("?") > 0) {
                logger.debug(baseUrl + "&doc=" + request.getXmlRequestString());
                url = baseUrl + "&doc=" + requestString;
            } else {
                logger.debug(baseUrl + "?doc=" + request.getXmlRequestString());
                url = baseUrl + "?doc=" + requestString;
            }

            logger.debug(url);
            response = connection.connect(new URL(url));
            // A reply with no '<' at all cannot be XML, such as a plain-text error page, so it is
            // turned into an exception that the block below handles like any other failure.
            if (response.indexOf("<") < 0) {
                throw new ConnectionException("Result from " + url + " not XML: " + response);
            }
        } catch (Exception e) {
            String errString = "submit: Exception: " + e;
            logger.error(errString);
            request.setErrorString("Exception while processing request to " + url + " - " + e);
            throw new ConnectionException(errString);
        }
        logger.debug(response);
        return response;
    }

    /**
     * The resource argument becomes the destination text; no resource attribute and no body are
     * written, only the header.
     */
    public String buildMetadataRequestString(String resource) throws ConnectionException {
        return buildXmlRequestString(this.TYPE_METADATA, resource, null, null);
    }

    /**
     * Shorthand for an inventory of concept 1 with no lower bound and counts requested.
     */
    public String buildInventoryRequestString(String resource, String name) throws ConnectionException {
        return buildInventoryRequestString(resource, name, 1, null, true);
    }

    public String buildInventoryRequestString(String resource, String name, int concept, String value, boolean count) throws ConnectionException {
        String filter = "";
        // getNameById must return non-null here; a name without a namespace prefix gets dwc:, e.g.
        // Genus becomes dwc:Genus, while darwin:Genus is kept.
        String conceptName = getConceptSet().getNameById(concept);
        if (conceptName.indexOf(":") < 0) {
            conceptName = "dwc:" + conceptName;
        }
        // With a value, a greaterThan filter keeps only values above it, so repeating the call
        // with the last value received continues past it; the value is XML-escaped, the concept
        // name is inserted as is.
        if (value != null) {
            filter = "<filter><greaterThan><" + conceptName + ">" + StringTool.XMLEncode(value) + "</" + conceptName + "></greaterThan></filter>";
        }
        // name becomes the resource attribute of <destination> and resource its text, matching the
        // parameter order of buildXmlRequestString.
        return buildXmlRequestString(this.TYPE_INVENTORY, resource, name,
            "<inventory>" +
                filter +
                "<" + conceptName + "/>" +
                "<count>" + count + "</count>" +
            "</inventory>");
    }

    /*
    <search> //Root element
        <filter>...</filter> //A logical tree of concept tests
        <records start="0" limit="22">
            <structure schemaLocation=""/> //the requested record structure
        </records>
        <count>true</count>
    </search>
     */
    public String buildDetailRequestString(String resource, String name, int concept, String value, int compare, int startRecord, int numRecords, ArrayList details) throws ConnectionException {
        // One concept id can map to several source concepts, and buildConceptTest ORs a test for
        // each; a null value gives a null test, so filterElement drops the filter and the search
        // is unfiltered.
        ArrayList sourceConcepts = getConceptSet().getConceptsById(concept);
        // An unknown compare code throws here, before any XML is built.
        String compareOperator = mapOperator(compare);
        return buildXmlRequestString(this.TYPE_SEARCH, resource, name,
            "<search>" +
                filterElement(buildConceptTest(sourceConcepts, compareOperator, value)) +
                "<records limit=\"" + numRecords + "\" start=\"" + startRecord + "\">" +
                    formatConcepts(details) +
                "</records>" +
                "<count>true</count>" +
            "</search>");
    }

    /**
     * Takes a ready-made filter, such as the output of buildRangeFilter, buildMultiValueFilter or
     * buildFullyQualifiedRecordFilter; it is inserted verbatim, so it must already be a
     * well-formed <filter> element or an empty string.
     */
    public String buildDetailRequestString(String resource, String name, String filter, int startRecord, int numRecords, ArrayList details) throws ConnectionException {
        return buildXmlRequestString(this.TYPE_SEARCH, resource, name,
            "<search>" +
                filter +
                "<records limit=\"" + numRecords + "\" start=\"" + startRecord + "\">" +
                    formatConcepts(details) +
                "</records>" +
                "<count>true</count>" +
            "</search>");
    }

    @Override
    public String buildRangeFilter(int concept, String min, String max) throws ConnectionException {
        String filter = "";
        ArrayList sourceConcepts = getConceptSet().getConceptsById(concept);

        // Codes 6 and 4 map to greaterThanOrEquals and lessThanOrEquals, so both bounds are
        // inclusive.
        String compareOperator = mapOperator(6);
        String upper = mapOperator(4);

        String lowerString = buildConceptTest(sourceConcepts, compareOperator, min);
        String upperString = buildConceptTest(sourceConcepts, upper, max);

        // Either bound may be null: both present give <and>min-test max-test</and>, one gives that
        // test alone, and neither gives an empty <filter></filter>; e.g. min 1990 and max null
        // yield a single greaterThanOrEquals test on 1990.
        String contents = "";
        if (lowerString != null) {
            if (upperString != null) {
                contents = "<and>" + buildConceptTest(sourceConcepts, compareOperator, min) + buildConceptTest(sourceConcepts, upper, max) + "</and>";
            } else {
                contents = lowerString;
            }
        } else if (upperString != null) {
            contents = upperString;
        }
        filter = "<filter>" + contents + "</filter>";

        return filter;
    }

    @Override
    public String buildMultiValueFilter(int concept, ArrayList values) throws ConnectionException {
        ArrayList sourceConcepts = getConceptSet().getConceptsById(concept);

        // Code 0 maps to equals.
        String compareOperator = mapOperator(0);

        String contents = null;
        // Each value's test nests into a left-leaning or-chain: values a, b, c give <or><or>a-test
        // b-test</or>c-test</or>; an empty list leaves contents null, so no filter is returned.
        for (int i = 0; i < values.size(); i++) {
            String equalString = buildConceptTest(sourceConcepts, compareOperator, (String)values.get(i));
            if (contents == null) {
                contents = equalString;
            } else {
                contents = "<or>" + contents + equalString + "</or>";
            }
        }
        return filterElement(contents);
    }

    /**
     * The filter element of a test; none for a null test, which would filter on "null".
     */
    private String filterElement(String test) {
        return test == null ? "" : "<filter>" + test + "</filter>";
    }

    /**
     * Matches one record by institution code, collection code and catalog number; any of the three
     * may be null and combineTests drops null tests, so only the parts supplied constrain the
     * search, and all three null give an empty string.
     */
    @Override
    public String buildFullyQualifiedRecordFilter(String owningInstitution, String department, String itemId) throws ConnectionException {
        ArrayList instConcepts = getConceptSet().getConceptsById(Concept.ID_INSTITUTIONCODE);
        ArrayList deptConcepts = getConceptSet().getConceptsById(Concept.ID_COLLECTIONCODE);
        ArrayList catConcepts = getConceptSet().getConceptsById(Concept.ID_CATALOGNUMBER);

        String compareOperator = mapOperator(0);

        String instTest = buildConceptTest(instConcepts, compareOperator, owningInstitution);
        String deptTest = buildConceptTest(deptConcepts, compareOperator, department);
        String idTest = buildConceptTest(catConcepts, compareOperator, itemId);

        String filter = combineTests(combineTests(instTest, deptTest), idTest);

        return filterElement(filter);
    }

    /**
     * Joins two tests with <and>, treating null as absent: null with X gives X, and null with null
     * gives null.
     */
    private String combineTests(String test1, String test2) {
        String out = null;
        if (test1 == null) {
            out = test2;
        } else if (test2 == null) {
            out = test1;
        } else {
            out = "<and>" + test1 + test2 + "</and>";
        }

        return out;
    }

    /**
     * Returns null when value or sourceConcepts is null or the list is empty; otherwise it writes
     * one operator element per concept, ORed left-nested, e.g. equals on concepts x and y with
     * value A&B gives
     * <or><equals><darwin:x>A&amp;B</darwin:x></equals><equals><darwin:y>A&amp;B</darwin:y></equals></or>.
     */
    public String buildConceptTest(ArrayList sourceConcepts, String operator, String value) {
        String contents = null;
        if (value != null) {
            String valueString = StringTool.XMLEncode(value);
            if (sourceConcepts != null) {
                for (int i = 0; i < sourceConcepts.size(); i++) {
                    String conceptName = ((Concept)sourceConcepts.get(i)).getName();
                    // Unprefixed names get darwin: here but dwc: in buildInventoryRequestString;
                    // formatNamespaces binds both prefixes to the same conceptual schema, so both
                    // resolve to one namespace.
                    if (conceptName.indexOf(":") < 0) {
                        conceptName = "darwin:" + conceptName;
                    }

                    if (contents != null) {
                        contents = "<or>" + contents + "<" + operator + "><" + conceptName + ">" + valueString + "</" + conceptName + "></" + operator + "></or>";
                    } else {
                        contents = "<" + operator + "><" + conceptName + ">" + valueString + "</" + conceptName + "></" + operator + ">";
                    }
                }
            }
        }

        return contents;
    }

    /**
     * Null concepts refers to the full record structure through getFullSchemaLocation; otherwise
     * an inline XML Schema defines a record element whose sequence refers to each named concept in
     * list order, and entries here are name Strings, not Concept objects.
     */
    private String formatConcepts(ArrayList concepts) throws ConnectionException {
        String returnBlock;
        if (concepts == null) {
            returnBlock = "<structure schemaLocation=\"" + getFullSchemaLocation() + "\"/>";
        } else {
            returnBlock = "<structure>" +
                "<xsd:schema targetNamespace=\"http://www.schema.example/darwintemp\" " +
                    formatNamespaces() +
                    " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"" +
                    " xmlns=\"http://www.schema.example/darwintemp\">" +
                    "<xsd:element name=\"record\"><xsd:complexType><xsd:sequence>";

            // write concept elements as refs
            // <xsd:element ref="dwc:institutionCode"/>
            for (int i = 0; i < concepts.size(); i++) {
                String conceptName = (String)concepts.get(i);
                if (conceptName.indexOf(":") < 0) {
                    conceptName = "darwin:" + conceptName;
                }
                returnBlock = returnBlock + "<xsd:element ref=\"" + conceptName + "\"/>";
            }

            // close the schema and structure opened above
            returnBlock = returnBlock + "</xsd:sequence></xsd:complexType></xsd:element></xsd:schema></structure>";
        }

        return returnBlock;
    }

    /**
     * Wraps an optional body in the DiGIR request envelope: namespace declarations including the
     * concept prefixes, schema locations, and a header with version, current send time,
     * LOCAL_ADDRESS as source and the mode as type; resources is escaped as the destination text,
     * and resource, when non-null, as its resource attribute.
     */
    public String buildXmlRequestString(String mode, String resources, String resource, String body) throws ConnectionException {
        String request =
        "<request " +
            "xmlns='http://digir.net/schema/protocol/2003/1.0' " +
            "xmlns:xsd='http://www.w3.org/2001/XMLSchema' " +
            "xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' " +
            "xmlns:digir='http://digir.net/schema/protocol/2003/1.0' " +
            formatNamespaces() +
            " xsi:schemaLocation='http://digir.net/schema/protocol/2003/1.0 " +
            "http://digir.sourceforge.net/schema/protocol/2003/1.0/digir.xsd " + formatSchemaLocations() +
            "'>" +
            "<header>" +
                "<version>1.0.0</version>" +
                "<sendTime>" + StringTool.XMLDateString(new Date()) + "</sendTime>" +
                "<source>" + LOCAL_ADDRESS + "</source>" +
                "<destination" + (resource == null ? "" : " resource='" + StringTool.XMLEncode(resource) + "'") + ">" + StringTool.XMLEncode(resources) + "</destination>" +
                "<type>" + mode + "</type>" +
            "</header>" +
            (body == null ? "" : body ) +
            "</request>";

        return request;
    }


    public String getScientificNameConcept() {return null;}
    public String getCatalogNumberConcept() {return null;}
    public String getCountryConcept() {return null;}

    /**
     * Public and non-final, so a subclass can override them; formatSchemaLocations and
     * formatConcepts read these two.
     */
    public String getConceptualSchemaLocation() {return null;}
    public String getFullSchemaLocation() {return null;}

    /**
     * Maps each diagnostic code to its text, and for fatal or error severity accumulates "code :
     * text" lines under the key fatal or error, e.g. error diagnostics A and B give error -> "A :
     * ta" NEWLINE "B : tb"; a missing or invalid document yields only a fatal entry, and
     * exceptions are logged with whatever was collected so far returned.
     */
    public static HashMap getDiagnostics(Response response) {
        HashMap diagnostics = new HashMap();

        // the diagnostic codes are returned in: /response/diagnostics/diagnostic/@code
        try {
            XmlDocument xml = response.getXmlResponseDocument();
            if (xml != null && xml.isValid()) {
                try {
                    ArrayList nodes = xml.getNodes(PATH_DIAGNOSTIC);
                    for (int i = 0; i < nodes.size(); i++) {
                        Node node = (Node)nodes.get(i);
                        String code = XmlDocument.getAttribute(node, ATTRIBUTE_CODE);
                        String severity = XmlDocument.getAttribute(node, ATTRIBUTE_SEVERITY);
                        String text = XmlDocument.getText(node);
                        // A repeated code keeps only the text of its last occurrence.
                        diagnostics.put(code, text);
                        if (severity != null && (severity.equals("fatal") || severity.equals("error"))) {
                            String errorText = (String)diagnostics.get(severity);
                            if (errorText == null) {
                                errorText = code + " : " + text;
                            } else {
                                errorText = errorText + StringTool.NEWLINE + code + " : " + text;
                            }
                            diagnostics.put(severity, errorText);
                        }
                    }
                } catch (Exception e) {
                    String errorMessage = "getDiagnostics: Exception: " + e;
                    logger.error(errorMessage);
                }
            } else {
                String errorMessage = "Document not valid XML: " + response.getXmlResponseString();
                diagnostics.put("fatal", errorMessage);
            }
        } catch (Exception e) {
            logger.error("getDiagnostics: Exception: " + e);
        }

        return diagnostics;
    }

    public static String getDiagnostic(HashMap diagnostics, String key) {
        String value = null;
        if (diagnostics != null) {
            value = (String)diagnostics.get(key);
        }
        return value;
    }

    /**
     * Defaults to true, so a null map or a missing END_OF_RECORDS diagnostic counts as the end;
     * only the text false, in any letter case, means more records remain.
     */
    public static boolean atEndOfRecords(HashMap diagnostics) {
        boolean atEnd = true;
        String keyValue = getDiagnostic(diagnostics, DiGIRRequestFactory.DIAGNOSTIC_ENDOFRECORDS);
        if (keyValue != null && keyValue.equalsIgnoreCase("false")) {
            atEnd = false;
        }

        return atEnd;
    }

    /**
     * Returns 0 when RECORD_COUNT is absent; a non-numeric value throws NumberFormatException to
     * the caller.
     */
    public static int getRecordCount(HashMap diagnostics) {
        int records = 0;
        String keyValue = getDiagnostic(diagnostics, DiGIRRequestFactory.DIAGNOSTIC_RECORDCOUNT);
        if (keyValue != null) {
            records = Integer.parseInt(keyValue);
        }

        return records;
    }

    /**
     * severity is expected to be fatal or error, the keys under which getDiagnostics collects
     * messages.
     */
    public static String getProcessingErrors(HashMap diagnostics, String severity) {
        return getDiagnostic(diagnostics, severity);
    }

    /**
     * Public and non-final, so a subclass can override it to supply its own DiGIRSODetailRecord
     * subtype.
     */
    public DiGIRSODetailRecord createDiGIRSODetailRecord(Request request, Node node) {
        return new DiGIRSODetailRecord(request, node);
    }

    /**
     * Maps compare codes 0 to 6 to DiGIR comparison element names by position, e.g. 5 is
     * greaterThan; any other code throws ConnectionException.
     */
    private String mapOperator(int compare) throws ConnectionException {
        String operator = null;

        switch (compare) {
            case 0: operator = "equals";
                break;
            case 1: operator = "like";
                break;
            case 2: operator = "notEquals";
                break;
            case 3: operator = "lessThan";
                break;
            case 4: operator = "lessThanOrEquals";
                break;
            case 5: operator = "greaterThan";
                break;
            case 6: operator = "greaterThanOrEquals";
                break;
            default:
                throw new ConnectionException("mapOperator: unknown operator: " + compare);
        }

        return operator;
    }

    /**
     * Binds both the darwin and dwc prefixes to the one conceptual schema, so concept names
     * written with either prefix resolve alike.
     */
    protected String formatNamespaces() throws ConnectionException {
        return "xmlns:darwin='" + getConceptualSchema() + "' xmlns:dwc='" + getConceptualSchema() + "'";
    }

    /**
     * Supplies the conceptual schema's namespace and location pair, which buildXmlRequestString
     * places after the DiGIR protocol pair in xsi:schemaLocation.
     */
    protected String formatSchemaLocations() throws ConnectionException {
        return getConceptualSchema() + " " + getConceptualSchemaLocation();
    }
}
