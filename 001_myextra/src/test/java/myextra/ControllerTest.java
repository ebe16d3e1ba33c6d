/*
 * Tests Controller and its paging runs end to end, set up as the web application would be. Once
 * per class a ProviderServer built from two TSV tables starts on a free port. Before each test the
 * WEB-INF files are copied into a temporary folder, web.xml's context parameters are loaded into a
 * MockServletContext with discovery and mail pointed at local servers, and a mock FacesContext is
 * made current so Controller and PagingRetriever can read it. Tests discover the provider, select
 * tests through a CoreTable, start a run and join the paging thread. They then check counters,
 * result rows, serialization, the CSV file, received mail and stopping.
 */
package myextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.mail.internet.MimeMessage;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.myfaces.test.mock.MockApplication22;
import org.apache.myfaces.test.mock.MockExternalContext22;
import org.apache.myfaces.test.mock.MockFacesContext22;
import org.apache.myfaces.test.mock.MockHttpServletRequest;
import org.apache.myfaces.test.mock.MockHttpServletResponse;
import org.apache.myfaces.test.mock.MockHttpSession;
import org.apache.myfaces.test.mock.MockServletContext;
import org.apache.myfaces.trinidad.component.core.data.CoreTable;
import org.dratenor.datatester.Concept;
import org.dratenor.datatester.DataType;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import stubs.ProviderServer;

/**
 * The controller of the pages as the web application sets it up (web.xml and the WEB-INF files),
 * against the provider stand-in and a loopback SMTP server.
 */
public class ControllerTest {

    /**
     * Each test gets a new folder, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Base URL of the provider server, started once and shared by all tests.
     */
    private static String provider;
    private GreenMail smtp;
    private File webapp;
    private Controller controller;

    /**
     * Binding to port 0 lets the system choose an unused port, which is read and released for the
     * server to take.
     */
    private static int freePort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    @BeforeClass
    public static void startProvider() throws Exception {
        int port = freePort();
        new ProviderServer(ProviderServer.readTable(ProviderServer.class.getResourceAsStream("resources.tsv")),
            ProviderServer.readTable(ProviderServer.class.getResourceAsStream("occurrences.tsv"))).start(port);
        provider = "http://127.0.0.1:" + port;
    }

    /** A session on the web application copied to a folder, with its web.xml parameters. */
    @Before
    public void setUp() throws Exception {
        // A new SMTP server on loopback for each test, stopped in tearDown.
        smtp = new GreenMail(new ServerSetup(freePort(), "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        webapp = folder.newFolder("webapp");
        File webInf = new File(webapp, "WEB-INF");
        webInf.mkdir();
        File source = new File("src/main/webapp/WEB-INF");
        // Files.copy copies a directory entry as an empty directory, not with its contents.
        for (File file : source.listFiles()) {
            Files.copy(file.toPath(), new File(webInf, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // as in the container, the real path of "" is the application's folder
        MockServletContext servletContext = new MockServletContext() {
            // Only "" is redirected, so PagingRetriever writes its CSV into this test's folder,
            // where the tests read it back.
            public String getRealPath(String path) {
                return path.length() == 0 ? webapp.getPath() : super.getRealPath(path);
            }
        };
        servletContext.setDocumentRoot(webapp);
        InputStream in = new FileInputStream(new File(webInf, "web.xml"));
        // Every context-param name and value from the copied web.xml becomes an init parameter.
        NodeList params = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
            .getElementsByTagName("context-param");
        for (int i = 0; i < params.getLength(); i++) {
            Element param = (Element) params.item(i);
            servletContext.addInitParameter(param.getElementsByTagName("param-name").item(0).getTextContent(),
                param.getElementsByTagName("param-value").item(0).getTextContent());
        }
        // Discovery and mail are set to the local provider and the SMTP port of this test.
        servletContext.addInitParameter("discovery_server_URL", provider + "/discovery?url=__serviceURL__");
        servletContext.addInitParameter("email_server", "127.0.0.1:" + smtp.getSmtp().getPort());
        MockHttpSession session = new MockHttpSession(servletContext);
        session.setId("session1");
        // A fixed request URL for code that builds addresses from the request.
        MockHttpServletRequest request = new MockHttpServletRequest(session) {
            public StringBuffer getRequestURL() {
                return new StringBuffer("http://127.0.0.1:8080/datatester/faces/index.jspx");
            }
        };
        // The mock context becomes the current FacesContext, which Controller and PagingRetriever
        // read through getCurrentInstance.
        MockFacesContext22 facesContext = new MockFacesContext22(
            new MockExternalContext22(servletContext, request, new MockHttpServletResponse()));
        facesContext.setApplication(new MockApplication22());
        facesContext.setViewRoot(new UIViewRoot());
        // Built only after the FacesContext exists.
        controller = new Controller();
    }

    @After
    public void tearDown() {
        smtp.stop();
    }

    /**
     * Reduces select items to their values for comparison with plain lists.
     */
    private static List values(List<SelectItem> items) {
        List values = new ArrayList();
        for (SelectItem item : items) {
            values.add(item.getValue());
        }
        return values;
    }

    @Test
    public void discoversAProviderOrSaysWhyNot() {
        controller.setServiceURL(provider + "/digir");
        // A reachable address sets the status, standard, resources and protocol; port 1 is refused
        // and leaves the status "not Discovered" with the reason in the details.
        controller.discover();
        assertEquals("discovered", controller.getDiscoverystatus());
        assertEquals("digir", controller.getStandard());
        assertEquals(Arrays.asList("birds", "mammals"), values(controller.getResources()));
        assertEquals("http://digir.net/schema/conceptual/darwin/2003/1.0", controller.getSelectedprotocol());

        controller.setServiceURL("http://127.0.0.1:1/digir");
        controller.discover();
        assertEquals("not Discovered", controller.getDiscoverystatus());
        assertTrue(controller.getDiscoverydetails().contains("Unable to connect to http://127.0.0.1:1/digir"));
    }

    /** Selects the tests in the table the page binds, runs them and waits for the end. */
    private void run(String... testIds) throws Exception {
        // Waits at most 20 seconds; the assertions that follow check whatever state the run has
        // reached by then.
        start(testIds);
        controller.getAttr().getPagingthread().join(20000);
    }

    private void start(String... testIds) throws Exception {
        // Rows are selected by moving the row index to each chosen test and adding it to the
        // selected keys; the index goes back to -1 before the table is handed over.
        CoreTable table = new CoreTable();
        table.setId("tests");
        table.setValue(controller.getTestList());
        for (int i = 0; i < controller.getTestList().size(); i++) {
            if (Arrays.asList(testIds).contains(controller.getTestList().get(i).getTestid())) {
                table.setRowIndex(i);
                table.getSelectedRowKeys().add();
            }
        }
        table.setRowIndex(-1);
        controller.setTestTable(table);
        // "weiter" is the outcome testrun returns when the run was started.
        assertEquals("weiter", controller.testrun());
    }

    @Test
    public void refusesAServiceAddressThatIsNotHttp() throws Exception {
        controller.setServiceURL(provider + "/digir");
        controller.discover();
        controller.setServiceURL(provider.substring("http://".length()) + "/digir");
        start("01");
        assertTrue(controller.getAttr().getErrorList().contains("Malformated service URL"));
        assertNull(controller.getAttr().getPagingthread());
    }

    @Test
    public void runsTheSelectedTestsPageByPage() throws Exception {
        controller.setServiceURL(provider + "/digir");
        controller.discover();
        // With pages of 6 and 15 records the run needs 3 pages: 6, 6 and 3 records.
        controller.setPageSize(6);
        controller.setOnepage(false);
        controller.setEmailaddress("user@localhost");
        // A wrong code must block the mail but not the run.
        controller.setValidation_code("wrong");
        run("01", "07");

        Attributes attr = controller.getAttr();
        assertTrue(attr.getErrorList().contains("Validation code not correct. No email will be sent."));
        assertEquals(3, attr.getNumpages());
        assertEquals(15, attr.getTotalrecodsretieved());
        DResult regexp = controller.getTestDetails("01");
        assertEquals(1, regexp.getErrors());
        assertEquals("B010", regexp.getRecordsresult().get(0).getUnitID());
        assertEquals("turdus philomelos", regexp.getRecordsresult().get(0).getConceptvalue());
        // the result with its rows and concepts serializes and reads back, its data types as the constants
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The round trip must keep the rows, and the concepts' data type must read back as the
        // same constant instance, which assertSame checks.
        new ObjectOutputStream(bytes).writeObject(regexp);
        DResult stored = (DResult) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("B010", stored.getRecordsresult().get(0).getUnitID());
        assertSame(DataType.STRING, ((Concept) stored.getMandatoryConcepts().iterator().next()).getDataType());
        assertEquals(2, controller.getTestDetails("07").getErrors());
        // Test 02 was not selected, so run reset its rows to null and collect never created them.
        assertNull(controller.getTestDetails("02").getRecordsresult());
        List lines = Files.readAllLines(new File(webapp, controller.getFilename()).toPath());
        // One header line plus the 1 row of test 01 and the 2 rows of test 07.
        assertEquals(4, lines.size());
        assertTrue(lines.get(1).toString().startsWith("\"01\";"));
        assertEquals(0, smtp.getReceivedMessages().length);

        // a second run, with the right code, mails the summary and the link
        controller.setValidation_code(controller.getGenerated_text());
        controller.setConcept("Country");
        controller.setOperator("equals");
        controller.setConceptValue("France");
        run("01");
        assertEquals(1, controller.getTestDetails("01").getErrors());
        MimeMessage[] mails = smtp.getReceivedMessages();
        assertEquals(2, mails.length);
        // The body must list the error count of test 01 and the link to the CSV file.
        String text = mails[0].getContent().toString();
        assertTrue(text, text.contains("Test 01: 1 errors"));
        assertTrue(text, text.contains("/datatester/" + controller.getFilename()));
    }

    @Test
    public void listsTheTestsAndShowsOneInDetail() {
        List<DResult> tests = controller.getTestList();
        // Index 1 holds test 02; its short description keeps its markup.
        assertEquals(8, tests.size());
        DResult containment = tests.get(1);
        assertEquals("02", containment.getTestid());
        assertEquals("Checks if the value of <b><i>ScientificName</i></b> contains the value of "
            + "<b><i>Genus</i></b>", containment.getShortdesc());
        assertEquals(1, containment.getMinNumOfRecords());

        // Details are looked up by the id set here.
        controller.setTestIdDetails("06");
        DResult itinerary = controller.getTestDetails();
        assertEquals(2, itinerary.getMinNumOfRecords());
        assertEquals("Checks that the itinerary of each person is plausible: records too far apart for the days "
            + "between them are tagged.", itinerary.getTestdesc());
        assertTrue(itinerary.getTestXml(), itinerary.getTestXml().startsWith(
            "<test id=\"06\" class=\"org.dratenor.datatester.tests.ItineraryTest\""));
        assertEquals(6, itinerary.getMandatoryConcepts().size());
        assertTrue(itinerary.getMandatoryConcepts().toString().contains("CollectionCode"));
    }

    @Test
    public void reportsATestThatTheDialectCannotFeedAndShowsARecord() throws Exception {
        controller.setServiceURL(provider + "/digir");
        controller.discover();
        controller.setConcept("Scientific name");
        controller.setOperator("equals");
        controller.setConceptValue("Turdus merula");
        // Test 08 needs a concept these records lack, so only 01 runs and its list exists but
        // stays empty.
        run("01", "08");
        // DwC 1.2 has no CollectionDate: test 08 is reported and not run, test 01 shows its 0 errors
        assertTrue(controller.getAttr().getErrorList().contains("Test 08 cannot run on these records"));
        assertNull(controller.getTestDetails("08").getRecordsresult());
        assertEquals(0, controller.getTestDetails("01").getRecordsresult().size());

        DetailsRecord details = new DetailsRecord();
        // DetailsRecord finds the controller in the session under "controller", so it is put there
        // before the record is asked for.
        details.setUnitID("B010");
        ((MockHttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest())
            .getSession().setAttribute("controller", controller);
        String xml = details.getDetailsrecord();
        // Exactly one record element, the one for unit B010.
        assertEquals(xml, 1, xml.split("<record>").length - 1);
        assertTrue(xml, xml.contains("<darwin:CatalogNumber>B010</darwin:CatalogNumber>"));
        assertTrue(xml, xml.contains("<darwin:Locality>Nantes</darwin:Locality>"));
    }

    @Test
    public void stopEndsARunWaitingForTheProvider() throws Exception {
        // This socket accepts connections but never answers, so the request waits until it is
        // stopped.
        ServerSocket silent = new ServerSocket(0);
        controller.setServiceURL(provider + "/digir");
        controller.discover();
        controller.setServiceURL("http://127.0.0.1:" + silent.getLocalPort() + "/digir");
        start("01");
        Thread.sleep(500);
        assertTrue(controller.getAttr().isPagingthreadrunning());
        long start = System.currentTimeMillis();
        // stoptests must stop the thread and return within 5 seconds.
        controller.stoptests();
        assertFalse(controller.getAttr().isPagingthreadrunning());
        assertTrue(System.currentTimeMillis() - start < 5000);
        silent.close();

        // after Clear a new run works
        controller.clearAllData();
        controller.setServiceURL(provider + "/digir");
        run("01");
        assertEquals(1, controller.getTestDetails("01").getErrors());
    }
}
