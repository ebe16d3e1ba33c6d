// Stand-in for the outside DiGIR and BioCASe providers and for the provider discovery service.
package stubs;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * It serves the occurrence records of resources.tsv and occurrences.tsv (or of the files given)
 * on 127.0.0.1: a DiGIR access point at /digir, a BioCASe access point at /biocase and the
 * discovery service at /discovery?url=ACCESS-POINT. Every answer is computed from the request
 * and the data: filters, inventories, scans and paging.
 *
 * Start: java -cp stubs/target/classes stubs.ProviderServer PORT [RESOURCES-FILE OCCURRENCES-FILE]
 */
public class ProviderServer {

    static final String DIGIR_NS = "http://digir.net/schema/protocol/2003/1.0";
    static final String BIOCASE_NS = "http://www.biocase.org/schemas/protocol/1.3";
    /** The most values of one inventory page. */
    static final int INVENTORY_PAGE = 10;

    /** Element names of other schemas and the data columns they stand for. */
    static final String[][] ALIASES = {
        {"CatalogNumberText", "CatalogNumber"}, {"DecimalLongitude", "Longitude"},
        {"DecimalLatitude", "Latitude"}, {"HigherTaxon", "Family"}};

    /** The higher taxa of a record: data column and ABCD rank. */
    static final String[][] RANKS = {{"Kingdom", "regnum"}, {"Phylum", "phylum"}, {"Class", "classis"},
        {"Order", "ordo"}, {"Family", "familia"}};

    static final String TAXON_206 = "Units/Unit/Identifications/Identification/Result/TaxonIdentified/";
    static final String TAXON_12 =
        "Units/Unit/Identifications/Identification PreferredIdentificationFlag=\"true\"/TaxonIdentified/";
    static final String TAXON_148 = "Units/Unit/Identifications/Identification/IdentificationResult/TaxonIdentified/";
    static final String SITE = "Units/Unit/Gathering/GatheringSite/";
    static final String COORDINATES = "SiteCoordinateSets/SiteCoordinates/CoordinatesLatLong/";

    /** The gathering and the images of ABCD 1.2 and 1.48. */
    static final String[][] GATHERING_1 = {
        {"Units/Unit/Gathering/GatheringDateTime/ISODateTimeBegin", "dateTime"},
        {SITE + "LocalityText", "Locality"}, {SITE + "Country/CountryName", "Country"},
        {SITE + COORDINATES + "LongitudeDecimal", "Longitude"}, {SITE + COORDINATES + "LatitudeDecimal", "Latitude"},
        {"Units/Unit/UnitDigitalImages/UnitDigitalImage/ImageURI", "ImageURL"}};

    /**
     * What a data set of each ABCD version holds: the path below DataSets/DataSet and the data
     * column it carries ("=" before a fixed text). Paths below Units/Unit are read from each record,
     * the others from its data set: "title" is its name, "count" its number of records. A step may
     * carry attributes, and "#" marks a step that repeats; RANK stands for each of RANKS.
     */
    static final String[][] ABCD206 = ranks(new String[][] {
        {"ContentContacts/ContentContact/Name", "contact"}, {"ContentContacts/ContentContact/Email", "email"},
        {"Metadata/Description/Representation/Title", "title"},
        {"Metadata/Description/Representation/Details", "description"},
        {"Metadata/RevisionData/DateModified", "lastUpdated"},
        {"Units/Unit/SourceInstitutionID", "InstitutionCode"}, {"Units/Unit/SourceID", "CollectionCode"},
        {"Units/Unit/UnitID", "CatalogNumber"}, {"Units/Unit/RecordBasis", "BasisOfRecord"}},
        identification(TAXON_206, "InfraspecificEpithet"), new String[][] {
        {"Units/Unit/Gathering/DateTime/ISODateTimeBegin", "dateTime"},
        {"Units/Unit/Gathering/LocalityText", "Locality"}, {"Units/Unit/Gathering/Country/Name", "Country"},
        {"Units/Unit/Gathering/Country/ISO3166Code", "ISO3166Code"},
        {"Units/Unit/Gathering/" + COORDINATES + "LongitudeDecimal", "Longitude"},
        {"Units/Unit/Gathering/" + COORDINATES + "LatitudeDecimal", "Latitude"},
        {"Units/Unit/MultiMediaObjects/MultiMediaObject/FileURI", "ImageURL"}});
    static final String[][] ABCD12 = ranks(new String[][] {
        {"OriginalSource/SourceName", "title"}, {"OriginalSource/SourceNumberOfRecords", "count"},
        {"DatasetDerivations/DatasetDerivation/Description", "description"},
        {"DatasetDerivations/DatasetDerivation/Supplier/Person/PersonName", "contact"},
        {"DatasetDerivations/DatasetDerivation/Supplier/EmailAddresses/EmailAddress", "email"},
        {"Units/Unit/UnitID", "CatalogNumber"}, {"Units/Unit/RecordBasis", "BasisOfRecord"},
        {"Units/Unit/NamedCollections/NamedCollection", "CollectionCode"},
        {TAXON_12 + "HigherTaxa/HigherTaxon TaxonRank=\"RANK\"", "RANK"},
        {TAXON_12 + "NameAuthorYearString", "ScientificName"}, {TAXON_12 + "ScientificNameString", "ScientificName"},
        {TAXON_12 + "AuthorString", "ScientificNameAuthor"},
        {TAXON_12 + "ScientificNameAtomized/Botanical/Genus", "Genus"},
        {TAXON_12 + "ScientificNameAtomized/Botanical/FirstEpithet", "Species"},
        {TAXON_12 + "ScientificNameAtomized/Botanical/SecondEpithet", "Subspecies"}}, GATHERING_1);
    static final String[][] ABCD148 = ranks(new String[][] {
        {"ContentContact/Person/PersonName", "contact"}, {"ContentContact/EmailAddresses/EmailAddress", "email"},
        {"TransformationHistory/Transformation/Description", "description"},
        {"Units/Unit/SourceID", "CollectionCode"}, {"Units/Unit/UnitID", "CatalogNumber"},
        {"Units/Unit/RecordBasis", "BasisOfRecord"}},
        identification(TAXON_148, "SecondEpithet"), GATHERING_1);

    /** The preferred identification of ABCD 1.48 and 2.x, its taxon below taxon. */
    static String[][] identification(String taxon, String subspecies) {
        String atomised = taxon + "ScientificName/NameAtomised/Botanical/";
        return new String[][] {{taxon + "HigherTaxa/HigherTaxon#RANK/HigherTaxonName", "RANK"},
            {taxon + "HigherTaxa/HigherTaxon#RANK/HigherTaxonRank", "=RANK"},
            {taxon + "ScientificName/FullScientificNameString", "ScientificName"},
            {atomised + "GenusOrMonomial", "Genus"}, {atomised + "FirstEpithet", "Species"},
            {atomised + subspecies, "Subspecies"}, {atomised + "AuthorTeam", "ScientificNameAuthor"},
            {"Units/Unit/Identifications/Identification/PreferredFlag", "=true"}};
    }

    /** The tables one after the other, each entry that names RANK given once for each rank. */
    static String[][] ranks(String[][]... tables) {
        List entries = new ArrayList();
        for (int t = 0; t < tables.length; t++) {
            for (int i = 0; i < tables[t].length; i++) {
                String[] entry = tables[t][i];
                for (int r = 0; r < (entry[0].contains("RANK") ? RANKS.length : 1); r++) {
                    entries.add(new String[] {entry[0].replace("RANK", RANKS[r][1]),
                        entry[1].equals("RANK") ? RANKS[r][0] : entry[1].replace("RANK", RANKS[r][1])});
                }
            }
        }
        return (String[][]) entries.toArray(new String[0][]);
    }

    /** The table of the ABCD version a request names; ABCD 2.06 for 2.05 and any other. */
    static String[][] abcd(String schema) {
        return schema.endsWith("/1.2") ? ABCD12 : schema.endsWith("/1.48") ? ABCD148 : ABCD206;
    }

    private List resources;
    private List occurrences;
    private HttpServer server;

    public ProviderServer(List resources, List occurrences) {
        this.resources = resources;
        this.occurrences = occurrences;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        InputStream resources = args.length > 2 ? new java.io.FileInputStream(args[1])
            : ProviderServer.class.getResourceAsStream("resources.tsv");
        InputStream occurrences = args.length > 2 ? new java.io.FileInputStream(args[2])
            : ProviderServer.class.getResourceAsStream("occurrences.tsv");
        new ProviderServer(readTable(resources), readTable(occurrences)).start(port);
        System.out.println("Provider stand-in on http://127.0.0.1:" + port + "/digir, /biocase and /discovery");
    }

    /** A tab separated table with a header line, as one map of column to value per row. */
    public static List readTable(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String[] header = reader.readLine().split("\t");
        List rows = new ArrayList();
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            if (line.trim().length() == 0) {
                continue;
            }
            String[] values = line.split("\t", -1);
            Map row = new LinkedHashMap();
            for (int i = 0; i < header.length; i++) {
                row.put(header[i], i < values.length ? values[i] : "");
            }
            String year = (String) row.get("YearCollected");
            if (year != null) {
                row.put("date", year + "-" + row.get("MonthCollected") + "-" + row.get("DayCollected"));
            }
            rows.add(row);
        }
        reader.close();
        return rows;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/digir", new Handler() {
            String answer(Map query) throws Exception {
                return digir(parse((String) query.get("doc")));
            }
        });
        server.createContext("/biocase", new Handler() {
            String answer(Map query) throws Exception {
                return biocase(parse((String) query.get("request")));
            }
        });
        server.createContext("/discovery", new Handler() {
            String answer(Map query) throws Exception {
                return discover((String) query.get("url"), port);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers GET requests with the XML that answer gives for the decoded query parameters. */
    abstract static class Handler implements HttpHandler {
        abstract String answer(Map query) throws Exception;

        public void handle(HttpExchange exchange) throws IOException {
            int status = 200;
            String body;
            try {
                Map query = new HashMap();
                // Only the raw query string of the URI is read; the request method and any request
                // body are ignored. A form POSTed with its fields in the body, as HTTP allows,
                // therefore arrives with no parameters: /digir and /biocase answer it with status
                // 400 ("no request document"), and /discovery answers with an XML error.
                String raw = exchange.getRequestURI().getRawQuery();
                String[] pairs = raw == null ? new String[0] : raw.split("&");
                for (int i = 0; i < pairs.length; i++) {
                    int eq = pairs[i].indexOf('=');
                    if (eq > 0) {
                        query.put(pairs[i].substring(0, eq), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
                    }
                }
                body = answer(query);
            } catch (Exception e) {
                status = 400;
                body = "Bad request: " + e;
            }
            byte[] bytes = body.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", status == 200 ? "text/xml; charset=UTF-8" : "text/plain");
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    static Element parse(String xml) throws Exception {
        if (xml == null) {
            throw new IllegalArgumentException("no request document");
        }
        // The factory from DocumentBuilderFactory.newInstance() is not namespace-aware by default,
        // and name() drops any prefix, so the request's namespace is never checked. A document in
        // any namespace, or in none, is answered as DiGIR or BioCASe, although XML Namespaces
        // would tell such documents apart.
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        return document.getDocumentElement();
    }

    /** The local name of an element, without its prefix. */
    static String name(Node node) {
        String name = node.getNodeName();
        return name.substring(name.indexOf(':') + 1);
    }

    static List children(Node node) {
        List elements = new ArrayList();
        NodeList list = node.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
                elements.add(list.item(i));
            }
        }
        return elements;
    }

    static Element child(Node node, String name) {
        List elements = children(node);
        for (int i = 0; i < elements.size(); i++) {
            if (name(((Node) elements.get(i))).equals(name)) {
                return (Element) elements.get(i);
            }
        }
        return null;
    }

    static String text(Node node) {
        return node == null ? null : node.getTextContent().trim();
    }

    static String escape(Object value) {
        return value == null ? "" : value.toString().replace("&", "&amp;").replace("<", "&lt;")
            .replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String element(String name, Object value) {
        return value == null || value.toString().length() == 0 ? "" : "<" + name + ">" + escape(value) + "</" + name + ">";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date());
    }

    List resources(String protocol) {
        List list = new ArrayList();
        for (int i = 0; i < resources.size(); i++) {
            if (((Map) resources.get(i)).get("protocol").equals(protocol)) {
                list.add(resources.get(i));
            }
        }
        return list;
    }

    List occurrencesOf(String resource) {
        List list = new ArrayList();
        for (int i = 0; i < occurrences.size(); i++) {
            if (((Map) occurrences.get(i)).get("resource").equals(resource)) {
                list.add(occurrences.get(i));
            }
        }
        return list;
    }

    /** The data column of a DiGIR element name. */
    static String column(String element) {
        for (int i = 0; i < ALIASES.length; i++) {
            if (ALIASES[i][0].equals(element)) {
                return ALIASES[i][1];
            }
        }
        return element;
    }

    /** The data column of an ABCD path of any version; null for a path the data does not hold. */
    static String abcdColumn(String path) {
        String[][][] tables = {ABCD206, ABCD12, ABCD148};
        for (int t = 0; t < tables.length; t++) {
            for (int i = 0; i < tables[t].length; i++) {
                String[] entry = tables[t][i];
                if (!entry[1].startsWith("=")
                    && ("/DataSets/DataSet/" + entry[0].replaceAll(" [^/]*|#\\w+", "")).equals(path)) {
                    return entry[1];
                }
            }
        }
        return null;
    }

    /**
     * The elements of the table's entries below Units/Unit (unit true) or the others, with the
     * values that the entries' columns have in values; an entry without a value is left out.
     */
    static String abcdXml(String[][] table, boolean unit, Map values) {
        Map tree = new LinkedHashMap();
        for (int i = 0; i < table.length; i++) {
            String path = table[i][0];
            Object value = table[i][1].startsWith("=") ? table[i][1].substring(1) : values.get(table[i][1]);
            if (path.startsWith("Units/Unit/") != unit || value == null || value.toString().length() == 0) {
                continue;
            }
            String[] steps = (unit ? path.substring("Units/Unit/".length()) : path).split("/");
            Map node = tree;
            for (int s = 0; s < steps.length - 1; s++) {
                if (!node.containsKey(steps[s])) {
                    node.put(steps[s], new LinkedHashMap());
                }
                node = (Map) node.get(steps[s]);
            }
            node.put(steps[steps.length - 1], value);
        }
        return xml(tree);
    }

    /** A tree of steps to texts or subtrees as XML. */
    static String xml(Map tree) {
        StringBuffer xml = new StringBuffer();
        for (Object o : tree.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String start = ((String) entry.getKey()).replaceFirst("#\\w+", "");
            xml.append("<" + start + ">").append(entry.getValue() instanceof Map ? xml((Map) entry.getValue())
                : escape(entry.getValue())).append("</" + start.split(" ")[0] + ">");
        }
        return xml.toString();
    }

    /**
     * Whether a record passes a filter test: and, or, or a comparison whose concept is named by
     * its child element (DiGIR) or its path attribute (BioCASe).
     */
    static boolean matches(Element test, Map record) {
        String operator = name(test);
        if (operator.equals("and") || operator.equals("or")) {
            List operands = children(test);
            for (int i = 0; i < operands.size(); i++) {
                boolean match = matches((Element) operands.get(i), record);
                if (match == operator.equals("or")) {
                    return match;
                }
            }
            return operator.equals("and");
        }
        String column;
        String value;
        if (test.hasAttribute("path")) {
            column = abcdColumn(test.getAttribute("path"));
            value = text(test);
        } else {
            Element concept = (Element) children(test).get(0);
            column = column(name(concept));
            value = text(concept);
        }
        String actual = (String) record.get(column);
        if (actual == null || actual.length() == 0) {
            return operator.equals("notEquals");
        }
        if (operator.equals("like")) {
            String pattern = Pattern.quote(value.toLowerCase()).replace("*", "\\E.*\\Q").replace("%", "\\E.*\\Q");
            return actual.toLowerCase().matches(pattern);
        }
        int comparison = compare(actual, value);
        if (operator.equals("equals")) {
            return comparison == 0;
        } else if (operator.equals("notEquals")) {
            return comparison != 0;
        } else if (operator.equals("lessThan")) {
            return comparison < 0;
        } else if (operator.equals("lessThanOrEquals")) {
            return comparison <= 0;
        } else if (operator.equals("greaterThan")) {
            return comparison > 0;
        } else if (operator.equals("greaterThanOrEquals")) {
            return comparison >= 0;
        }
        throw new IllegalArgumentException("unknown operator " + operator);
    }

    /** Numbers compare as numbers, texts first without regard to case. */
    static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            int comparison = a.compareToIgnoreCase(b);
            return comparison != 0 ? comparison : a.compareTo(b);
        }
    }

    /** The order of inventory and scan values. */
    static final java.util.Comparator VALUE_ORDER = new java.util.Comparator() {
        public int compare(Object a, Object b) {
            return ProviderServer.compare((String) a, (String) b);
        }
    };

    List filter(List records, Element filter) {
        List selected = new ArrayList();
        Element test = filter == null || children(filter).isEmpty() ? null : (Element) children(filter).get(0);
        for (int i = 0; i < records.size(); i++) {
            if (test == null || matches(test, (Map) records.get(i))) {
                selected.add(records.get(i));
            }
        }
        return selected;
    }

    static String diagnostic(String code, String severity, Object text) {
        return "<diagnostic code=\"" + code + "\" severity=\"" + severity + "\">" + escape(text) + "</diagnostic>";
    }

    String digirResponse(String content, String diagnostics) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response xmlns=\"" + DIGIR_NS + "\" xmlns:darwin=\"urn:record\">"
            + "<header><version>1.0.0</version><sendTime>" + now() + "</sendTime><source>127.0.0.1</source>"
            + "<destination>client</destination><type>response</type></header>"
            + "<content>" + content + "</content><diagnostics>" + diagnostics + "</diagnostics></response>";
    }

    String digir(Element request) {
        Element header = child(request, "header");
        String type = text(child(header, "type"));
        if (type.equals("metadata")) {
            StringBuffer content = new StringBuffer("<metadata><provider><name>Provider stand-in</name>"
                + "<host><name>127.0.0.1</name><relatedInformation>http://127.0.0.1/</relatedInformation></host>");
            List list = resources("digir");
            for (int i = 0; i < list.size(); i++) {
                Map resource = (Map) list.get(i);
                String code = (String) resource.get("code");
                content.append("<resource>" + element("name", resource.get("name")) + element("code", code)
                    + element("abstract", resource.get("description"))
                    + "<contact type=\"administrative\">" + element("name", resource.get("contact"))
                    + element("emailAddress", resource.get("email")) + "</contact>"
                    + "<conceptualSchema schemaLocation=\"" + escape(resource.get("conceptualSchema")) + "\">"
                    + escape(resource.get("conceptualSchema")) + "</conceptualSchema>"
                    + element("numberOfRecords", new Integer(occurrencesOf(code).size()))
                    + element("dateLastUpdated", resource.get("lastUpdated")) + "</resource>");
            }
            return digirResponse(content.append("</provider></metadata>").toString(), "");
        }
        String code = child(header, "destination").getAttribute("resource");
        if (!resource(code, "digir")) {
            return digirResponse("", diagnostic("INVALID_QUERY", "error", "Unknown resource: " + code));
        }
        List records = occurrencesOf(code);
        if (type.equals("inventory")) {
            Element inventory = child(request, "inventory");
            Element concept = null;
            List elements = children(inventory);
            for (int i = 0; i < elements.size(); i++) {
                String elementName = name((Node) elements.get(i));
                if (!elementName.equals("filter") && !elementName.equals("count")) {
                    concept = (Element) elements.get(i);
                }
            }
            boolean count = "true".equals(text(child(inventory, "count")));
            TreeMap values = new TreeMap(VALUE_ORDER);
            List selected = filter(records, child(inventory, "filter"));
            for (int i = 0; i < selected.size(); i++) {
                String value = (String) ((Map) selected.get(i)).get(column(name(concept)));
                if (value != null && value.length() > 0) {
                    Integer n = (Integer) values.get(value);
                    values.put(value, new Integer(n == null ? 1 : n.intValue() + 1));
                }
            }
            StringBuffer content = new StringBuffer();
            int shown = 0;
            for (Object key : values.keySet()) {
                if (shown == INVENTORY_PAGE) {
                    break;
                }
                content.append("<record><darwin:" + name(concept) + (count ? " count=\"" + values.get(key) + "\"" : "")
                    + ">" + escape(key) + "</darwin:" + name(concept) + "></record>");
                shown++;
            }
            return digirResponse(content.toString(), diagnostic("RECORD_COUNT", "info", new Integer(shown))
                + diagnostic("END_OF_RECORDS", "info", shown == values.size() ? "true" : "false")
                + diagnostic("MATCH_COUNT", "info", new Integer(values.size())));
        }
        Element search = child(request, "search");
        Element recordsElement = child(search, "records");
        List selected = filter(records, child(search, "filter"));
        int start = Integer.parseInt(recordsElement.getAttribute("start"));
        int limit = Integer.parseInt(recordsElement.getAttribute("limit"));
        // the record's elements: those of an inline schema, else every data column
        List elements = new ArrayList();
        // The parser is not namespace-aware, so this matches the literal tag name "xsd:element".
        // Under XML Namespaces the prefix is arbitrary, so an inline schema that binds the XML
        // Schema namespace to another prefix, such as "xs", yields no refs here. The record then
        // carries every data column.
        NodeList refs = recordsElement.getElementsByTagName("xsd:element");
        for (int i = 0; i < refs.getLength(); i++) {
            String ref = ((Element) refs.item(i)).getAttribute("ref");
            if (ref.length() > 0) {
                elements.add(ref.substring(ref.indexOf(':') + 1));
            }
        }
        if (elements.isEmpty()) {
            elements.addAll(((Map) occurrences.get(0)).keySet());
            elements.remove("resource");
            elements.remove("date");
            for (int i = 0; i < ALIASES.length; i++) {
                elements.add(ALIASES[i][0]);
            }
        }
        StringBuffer content = new StringBuffer();
        int end = Math.min(selected.size(), start + limit);
        for (int i = start; i < end; i++) {
            Map record = (Map) selected.get(i);
            content.append("<record>");
            for (int j = 0; j < elements.size(); j++) {
                String element = (String) elements.get(j);
                content.append(element("darwin:" + element, record.get(column(element))));
            }
            content.append("</record>");
        }
        int count = Math.max(0, end - start);
        return digirResponse(content.toString(), diagnostic("RECORD_COUNT", "info", new Integer(count))
            + diagnostic("END_OF_RECORDS", "info", end < selected.size() && count > 0 ? "false" : "true")
            + diagnostic("MATCH_COUNT", "info", new Integer(selected.size())));
    }

    boolean resource(String code, String protocol) {
        List list = resources(protocol);
        for (int i = 0; i < list.size(); i++) {
            if (((Map) list.get(i)).get("code").equals(code)) {
                return true;
            }
        }
        return false;
    }

    String biocaseResponse(String content, String diagnostics) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response xmlns=\"" + BIOCASE_NS + "\">"
            + "<header><version>1.3</version><sendTime>" + now() + "</sendTime><source>127.0.0.1</source>"
            + "<destination>client</destination><type>response</type></header>" + content
            + "<diagnostics>" + diagnostics + "</diagnostics></response>";
    }

    /** The data set a record belongs to, under "title" as ABCD paths name it, and its date and time. */
    Map withTitle(Map record) {
        Map copy = new HashMap(record);
        copy.put("title", record.get("resource"));
        copy.put("dateTime", record.get("date") + "T10:00:00");
        return copy;
    }

    String biocase(Element request) {
        List records = new ArrayList();
        List datasets = resources("biocase");
        for (int i = 0; i < datasets.size(); i++) {
            List ofDataset = occurrencesOf((String) ((Map) datasets.get(i)).get("code"));
            for (int j = 0; j < ofDataset.size(); j++) {
                records.add(withTitle((Map) ofDataset.get(j)));
            }
        }
        Element scan = child(request, "scan");
        if (scan != null) {
            String column = abcdColumn(text(child(scan, "concept")));
            TreeMap values = new TreeMap(VALUE_ORDER);
            for (int i = 0; column != null && i < records.size(); i++) {
                String value = (String) ((Map) records.get(i)).get(column);
                if (value != null && value.length() > 0) {
                    values.put(value, value);
                }
            }
            StringBuffer content = new StringBuffer("<content><scan>");
            for (Object value : values.keySet()) {
                content.append(element("value", value));
            }
            return biocaseResponse(content.append("</scan></content>").toString(), "");
        }
        Element search = child(request, "search");
        String[][] table = abcd(text(child(search, "requestFormat")));
        Element format = child(search, "responseFormat");
        int start = Integer.parseInt(format.getAttribute("start"));
        int limit = Integer.parseInt(format.getAttribute("limit"));
        List selected = filter(records, child(search, "filter"));
        int end = Math.min(selected.size(), start + limit);
        StringBuffer content = new StringBuffer("<content recordCount=\"" + Math.max(0, end - start)
            + "\" recordStart=\"" + start + "\" totalSearchHits=\"" + selected.size() + "\">");
        content.append("<DataSets xmlns=\"" + escape(text(child(search, "requestFormat"))) + "\">");
        for (int d = 0; d < datasets.size(); d++) {
            Map dataset = (Map) datasets.get(d);
            StringBuffer units = new StringBuffer();
            for (int i = start; i < end; i++) {
                Map record = (Map) selected.get(i);
                if (record.get("resource").equals(dataset.get("code"))) {
                    units.append("<Unit>" + abcdXml(table, true, record) + "</Unit>");
                }
            }
            if (units.length() > 0) {
                Map values = new HashMap(dataset);
                values.put("title", dataset.get("code"));
                values.put("count", String.valueOf(occurrencesOf((String) dataset.get("code")).size()));
                content.append("<DataSet>" + abcdXml(table, false, values) + "<Units>" + units + "</Units></DataSet>");
            }
        }
        return biocaseResponse(content.append("</DataSets></content>").toString(), "");
    }

    /**
     * What the access point at url offers: the schemas and resources of this server's own access
     * points, or why another one cannot be discovered.
     */
    String discover(String url, int port) {
        String path = null;
        try {
            URI uri = new URI(url);
            if ("127.0.0.1".equals(uri.getHost()) && uri.getPort() == port) {
                path = uri.getPath();
            }
        } catch (Exception e) {
            return "<discovery><error>" + escape("Not a URL: " + url) + "</error></discovery>";
        }
        StringBuffer info = new StringBuffer("<discovery><info>");
        if ("/digir".equals(path)) {
            List list = resources("digir");
            List schemas = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                String schema = (String) ((Map) list.get(i)).get("conceptualSchema");
                if (!schemas.contains(schema)) {
                    schemas.add(schema);
                    info.append(element("conceptualSchema", schema));
                }
            }
            info.insert("<discovery><info>".length(), "<server_type>digir</server_type>");
            for (int i = 0; i < list.size(); i++) {
                info.append(element("resource", ((Map) list.get(i)).get("code")));
            }
        } else if ("/biocase".equals(path)) {
            info.append("<server_type>biocase</server_type>");
            List list = resources("biocase");
            for (int i = 0; i < list.size(); i++) {
                info.append(element("SupportedSchemas", ((Map) list.get(i)).get("conceptualSchema")));
            }
        } else {
            String problem;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                problem = "No DiGIR or BioCASe access point at " + url + " (HTTP " + connection.getResponseCode() + ")";
            } catch (Exception e) {
                problem = "Unable to connect to " + url + ": " + e;
            }
            return "<discovery><error>" + escape(problem) + "</error></discovery>";
        }
        return info.append("</info></discovery>").toString();
    }
}
