/*
 * Backs a JSF page that runs a chosen set of data tests against a remote data provider. The
 * constructor reads context init parameters, configures log4j, loads the known concepts and the
 * test manager, and builds one table row per test with a shortened, highlighted description.
 * discover() asks a discovery server about the service URL the user entered and fills the protocol
 * and resource choices from its XML reply. testrun() copies the form values into the shared
 * Attributes object through getParameters(), reads the selected rows of the bound Trinidad table,
 * and starts a PagingRetriever thread that works from that object. stoptests() interrupts that
 * thread and clearAllData() resets Attributes for the next run.
 */
package myextra;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import myextra.myfrwext.MyTestManager;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.myfaces.trinidad.component.UIXCollection;
import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.component.UIXTree;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.dratenor.connect.ConceptSet;
import org.dratenor.connect.ConnectionException;
import org.dratenor.connect.RequestFactory;
import org.dratenor.connect.biocase.ABCD12RequestFactory;
import org.dratenor.connect.biocase.ABCD148RequestFactory;
import org.dratenor.connect.biocase.ABCD206RequestFactory;
import org.dratenor.connect.digir.DwC12RequestFactory;
import org.dratenor.connect.digir.DwC20RequestFactory;
import org.dratenor.connect.digir.MaNISRequestFactory;
import org.dratenor.connect.digir.OBISRequestFactory;
import org.dratenor.datatester.Concept;
import org.dratenor.datatester.DataTest;
import org.dratenor.datatester.KnownConcepts;
import org.dratenor.datatester.Tag;
import org.dratenor.datatester.exception.TestInitializationException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * This is the main class 
 * 
 */
public class Controller implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Set in the constructor only after log4j has been configured, so it stays null when the init
	 * block throws before that point.
	 */
	private Logger logger;
	private String _name = "";
	private String uploadstatus = "No file loaded";
	
	/**
	 * Null until the form sets it; setServiceURL() trims it, discover() does nothing while it is
	 * null, and getParameters() accepts it only when it starts with "http".
	 */
	private String serviceURL = null;
	
	/**
	 * Becomes true only after a discovery reply has been parsed down to its server type; every
	 * catch branch in discover() sets it back to false.
	 */
	private boolean _isDescoveried = false; 
	/**
	 * True once discoverydetails holds a request and response dump or an error message worth
	 * showing.
	 */
	private boolean _isDiscoveryDetailed = false;
	private String discoverystatus = "not discovered";
	/**
	 * discover() restarts this text as a single newline and appends the request and response dump
	 * to it; on failure an error line is put in front.
	 */
	private String discoverydetails = "Provider " + discoverystatus;
	/**
	 * Server type taken from the discovery reply, compared without case against "biocase" and
	 * "digir" in discover() and testrun().
	 */
	private String standard = "";
	private String resource = "";
	/**
	 * discover() preselects the first protocol of the reply; getParameters() matches this string
	 * against the request factories.
	 */
	private String selectedprotocol = "";
	private List<SelectItem> protocols = new ArrayList<SelectItem>();
	private List<SelectItem> resources = new ArrayList<SelectItem>();
	private boolean _isDigir = false;
	/**
	 * Replaced in the constructor by the "pageSize" init parameter and handed to PagingRetriever
	 * as the page size of each request.
	 */
	private int pageSize = 0;
	private String pageSizeS = "";
	private List<SelectItem> pageSizeValues = new ArrayList<SelectItem>();
	private List<SelectItem> filterconceptlist = new ArrayList<SelectItem>();
	
	/**
	 * The default filter values match the first entries of the select lists built in the
	 * constructor; any value must be one of the spellings getParameters() maps, otherwise the run
	 * reports it as unknown.
	 */
	private String concept = "Scientific name";
	
	private List<SelectItem> filteroperatorlist = new ArrayList<SelectItem>();
	private String operator = "is like";
	
	private String conceptValue = "%";
	
	private List<SelectItem> levelsList = new ArrayList<SelectItem>();
	private String levelName = "Info";
	/**
	 * Connection timeout in milliseconds for the discovery request, so 100000 gives the provider
	 * 100 seconds to accept the connection.
	 */
	private int timeout = 100000;
	
	private List<SelectItem> tests = new ArrayList<SelectItem>();
	
	private int testrowstable = 0;
	
	/**
	 * One row per test the manager knows, built in the constructor; getTestDetails() searches it
	 * by test id and clearAllData() clears each row's record results.
	 */
	private List<DResult> testList = new ArrayList<DResult>();

	private String[] selectedtests = new String[] { };
	
	/**
	 * Filled from the "detailtestid" request parameter by preparetestiddetails() and used by
	 * getTestDetails() without arguments.
	 */
	private String testIdDetails = "";
	
	private String emailaddress = "";
	
	
	/**
	 * Mail settings come from context init parameters in the constructor.
	 */
	private String emailserver = "";
	private String emailsender= "";
	private String adminEmail  = "";
	/**
	 * Template URL from the "discovery_server_URL" init parameter; discover() replaces its first
	 * "__serviceURL__" with the URL-encoded service URL.
	 */
	private String discoveryServerUrl ;
	
	
	/**
	 * Run state shared with PagingRetriever: getParameters() and testrun() fill it, clearAllData()
	 * resets it, and getErrorList() exposes its error list to the page.
	 */
	private Attributes attr = new Attributes();
	
	
	
	/**
	 * generated_text holds a random number shown to the user; testrun() and isCodevalidated()
	 * compare what the user typed into validation_code with it, ignoring case.
	 */
	private String validation_code =""; 
	private boolean codevalidated = false;
	private String generated_text = "";
	
	/**
	 * Set to "test_results-" plus the session id plus ".csv", so each session writes its own
	 * result file.
	 */
	private String filename = "";
	private String fileURL = "";
	
	
	/**
	 * Rebuilt by testrun() from the rows selected in the bound table.
	 */
	private List<String> selectedtestids = new ArrayList<String>();
	
	/**
	 * Bound through setTestTable(); testrun() reads it as a UIXTable or UIXTree,
	 * getSelectedtestscounter() as a UIXTable.
	 */
	private UIComponent _Testtable = null;
	
	
	/**
	 * Built from the same concepts file as attr.knownConcepts but as separate objects;
	 * clearAllData() puts this manager back into attr.
	 */
	private KnownConcepts knownConcepts;    //the list of known concepts for tests
	private MyTestManager manager;          //the test manager 
	
	
	/**
	 * A second error list next to attr.errorList; getParameters() adds only the service URL and
	 * missing protocol messages to it, and getErrorList() returns attr's list, not this one.
	 */
	public List<String> errorList = new ArrayList<String>();
	
	private boolean onepage = true;
	
	
	public boolean isOnepage() {
		return onepage;
	}
	
	public void setOnepage(boolean onepage) {
		this.onepage = onepage;
	}
	
	/**
	 * Fills the select lists first, so the page has its choices even when reading the init
	 * parameters below fails.
	 */
	public Controller() {
		pageSizeValues.add(new SelectItem(100, "100"));
		pageSizeValues.add(new SelectItem(200, "200"));
		pageSizeValues.add(new SelectItem(300, "300"));
		pageSizeValues.add(new SelectItem(400, "400"));
		pageSizeValues.add(new SelectItem(500, "500"));
		
		pageSizeValues.add(new SelectItem(1000, "1000"));
		pageSizeValues.add(new SelectItem(1500, "1500"));
		pageSizeValues.add(new SelectItem(2000, "2000"));
		pageSizeValues.add(new SelectItem(2500, "2500"));
		pageSizeValues.add(new SelectItem(3000, "3000"));
		pageSizeValues.add(new SelectItem(3500, "3500"));
		pageSizeValues.add(new SelectItem(4000, "4000"));
		pageSizeValues.add(new SelectItem(4500, "4500"));
		pageSizeValues.add(new SelectItem(5000, "5000"));
		
		// Placeholders shown until discover() replaces them with what the provider reports.
		standard = new String("Not detected");
		protocols.add(new SelectItem("Not detected"));
		//filter concepts
		filterconceptlist.add(new SelectItem("Scientific name", "Scientific name"));
		filterconceptlist.add(new SelectItem("Country", "Country"));
		//operators
		filteroperatorlist.add(new SelectItem("is like", "is like"));
		filteroperatorlist.add(new SelectItem("equals", "equals"));
		//levels
		levelsList.add(new SelectItem("Info", "Info"));
		levelsList.add(new SelectItem("Warn", "Warn"));
		levelsList.add(new SelectItem("Error", "Error"));
		
		//the initial validation code
		int bytes = 0;
		// nextInt(6000) gives 0 to 5999, so the code the user must type back is a number of one to
		// four digits, e.g. "4217".
		SecureRandom rand = new SecureRandom();
		bytes = rand.nextInt(6000);
		generated_text = new Integer(bytes).toString();
		
		//read the init parameters
		try {
			// All init steps share one try block: the first exception, such as a missing or
			// non-numeric "pageSize" parameter, is printed and every later step is skipped,
			// including logger setup and the test table.
			FacesContext facesContext = FacesContext.getCurrentInstance();
			HttpServletRequest req = (HttpServletRequest)facesContext.getExternalContext().getRequest();
			// The servlet session id makes the file name differ for each user session.
			filename = "test_results-" + req.getSession().getId() + ".csv"; 
			String conceptsfilename = (String)facesContext.getExternalContext().getInitParameter("concepts_filename"); 
			//obtain the request url
			fileURL = req.getRequestURL().toString();
			fileURL = fileURL.replaceAll("/datatester/faces/index.jspx","");
			fileURL = fileURL.replaceAll("8080","80");
			//obtain the discover server url
			discoveryServerUrl = (String)facesContext.getExternalContext().getInitParameter("discovery_server_URL");	
			emailserver = (String)facesContext.getExternalContext().getInitParameter("email_server");
			emailsender = (String)facesContext.getExternalContext().getInitParameter("email_sender");
			discoveryServerUrl = (String)facesContext.getExternalContext().getInitParameter("discovery_server_URL");	
			// new Integer(null) or a non-numeric value throws NumberFormatException, which ends
			// the initialisation here.
			pageSize = new Integer((String)facesContext.getExternalContext().getInitParameter("pageSize")).intValue();
			adminEmail = (String)facesContext.getExternalContext().getInitParameter("admin_email");
			ServletContext servletContext = (ServletContext)facesContext.getExternalContext().getContext();
			// Real folder of the deployed web application; the log, concepts and test
			// configuration files are read from its WEB-INF folder.
			String deploypath = servletContext.getRealPath(""); 
			String logconfigfilename = (String)facesContext.getExternalContext().getInitParameter("log_config_file");
			// configureAndWatch also rereads the log4j file when it changes while the application
			// runs.
			PropertyConfigurator.configureAndWatch(deploypath + "/WEB-INF/" + logconfigfilename);
            logger = Logger.getLogger(this.getClass());
			logger.info("tomcat path:" + deploypath );
				
			String testsfilename = (String)facesContext.getExternalContext().getInitParameter("tests_filename");
			String availabetestsfilename = (String)facesContext.getExternalContext().getInitParameter("availabetests_filename");
			
			File conceptsConf = new File(deploypath + "/WEB-INF/" + conceptsfilename);
			File testsConf = new File(deploypath + "/WEB-INF/" + testsfilename);
			File availabletests = new File(deploypath + "/WEB-INF/" + availabetestsfilename);

			/*** Obtain the Tests ***/ 
			attr.knownConcepts = new KnownConcepts(conceptsConf);
			// attr and this controller each get their own KnownConcepts and MyTestManager, both
			// managers built on attr.knownConcepts.
			knownConcepts =  new KnownConcepts(conceptsConf);
	        attr.manager = new MyTestManager(testsConf, attr.knownConcepts, availabletests);
	        manager = new MyTestManager(testsConf, attr.knownConcepts, availabletests);
	        
	        // Each test the manager holds becomes one DResult row whose short description is
	        // derived below.
	        Iterator<Map.Entry<String, DataTest>> testi = manager.getAllTestsDataTests().entrySet().iterator();
	        DResult testrow = null;
	        while(testi.hasNext() ) {
	        	Map.Entry<String, DataTest> me = testi.next();
	        	DataTest test = me.getValue(); 
	        	try {			        	
	        		// A test whose DResult cannot be built throws TestInitializationException; its
	        		// stack trace is printed and the loop goes on with the next test.
	        		testrow = new DResult(
	        				me.getKey(), test.getDescription(), test.minNumberOfRecords(), test.getInstanceXml(), test.getMandatoryConcepts());
	        			   	
	        		String testdesc = testrow.getTestdesc();
	        		String testid = me.getKey();
	        		//description
	        		if (testdesc.indexOf(":") > 0) {
	        		   // Cuts the description at its first colon when the colon is not the first
	        		   // character, e.g. "Checks that X is set: details" becomes "Checks that X is
	        		   // set".
	        		   testdesc = testdesc.substring(0, testdesc.indexOf(":"));
	        		}
	        		// For test "01" with a quote past the first character, the description is
	        		// replaced by a fixed text.
	        		if (testdesc.indexOf("\"") > 0 & testid.equalsIgnoreCase("01")) {
	        				testdesc = testdesc.substring(0, testdesc.indexOf("\""));
	        				testdesc = "Checks if the Scientific name matches a predefiend pattern (see details)";
	        		}
	        		// String.replace changes every occurrence of "Checks that", not only the
	        		// leading one.
	        		if (testdesc.startsWith("Checks that")) {
	        			testdesc = testdesc.replace("Checks that","Checks if");
	        			
	        		}
	        		//add bold to the descriptios of the elements
	        		Set<Concept> mandconcepts = testrow.getMandatoryConcepts();
	        		// Wraps the first occurrence of each mandatory concept name in bold italic
	        		// tags and drops the quotes around it, e.g. 'Checks if "Country" is set'
	        		// becomes 'Checks if <b><i>Country</i></b> is set'.
	        		Iterator<Concept> iterator = mandconcepts.iterator();
	        		String conceptname = null;
	        		while (iterator.hasNext()) {
	        			conceptname = iterator.next().getName();
	        			//check if there is a ""
	        			if (testdesc.indexOf("\"" + conceptname + "\"") > 0) {
	        				// indexOf(...) > 0 ignores a match at the very start, which then falls
	        				// through to the next branch; replaceFirst reads the concept name as a
	        				// regular expression.
	        				testdesc = testdesc.replaceFirst("\"" + conceptname + "\"", "<b><i>" + conceptname + "</i></b>");
	        			} else if (testdesc.indexOf("\"" + conceptname) > 0) {
	        				testdesc = testdesc.replaceFirst("\"" + conceptname , "<b><i>" + conceptname + "</i></b>");
	        			} else if (testdesc.indexOf(conceptname + "\"") > 0 ) {
	        				testdesc = testdesc.replaceFirst(conceptname + "\"" , "<b><i>" + conceptname + "</i></b>");
	        			} else {
	        				// When the name does not occur at all, replaceFirst leaves the
	        				// description unchanged.
	        				testdesc = testdesc.replaceFirst(conceptname, "<b><i>" + conceptname + "</i></b>");
	        			}
	        			
	        		}
	        		//finish the changes
	        		testrow.setShortdesc(testdesc);
	        		testList.add(testrow);	        		
	        	} catch (TestInitializationException e) {
	        		e.printStackTrace();
	        	}
	        	// Logged once for each test, whether or not its row was built.
	        	logger.info("get the classes");
	        }
			
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		
		
	}
	
	
	/**
	 * Resets discovery results but sets serviceURL to an empty string rather than null, so a later
	 * discover() still sends a request; standard, selectedprotocol and resource keep their values.
	 */
	public void cleadriscovery() {
		discoverystatus = "Not discovered";
		discoverydetails = "\n";
		_isDescoveried = false;
		_isDiscoveryDetailed = false;
		protocols.clear();
		resources.clear();
		serviceURL = "";
	}
	
	
	private static String encodeParameter(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Clears earlier choices first so a failed discovery leaves no protocols or resources from a
	 * previous provider.
	 */
	public void discover() {
		protocols.clear();
		resources.clear();
		resource = null;
		attr.resource = null;
		discoverystatus = "Provider not discovered";
		discoverydetails = "\n";

		if (serviceURL != null) {
			// URLEncoder output holds no "$" or "\\", so replaceFirst inserts the encoded URL
			// literally.
			String url_new = discoveryServerUrl.replaceFirst("__serviceURL__",encodeParameter(serviceURL));
			Credentials creds = null;
			HttpClient client = new HttpClient();
			// Only the connection timeout is set here; reading the reply has no limit set in this
			// method.
			client.getHttpConnectionManager().getParams().setConnectionTimeout(timeout);
			if (creds != null)
				client.getState().setCredentials( AuthScope.ANY, creds);
			
			HttpMethod method = null;
			method = new GetMethod(url_new);

			// Lets the GET follow redirects from the discovery server to the final reply.
			method.setFollowRedirects(true);

			// Execute the method.
			String responseBody = null;
			try {
				// The HTTP status is not checked; an error page is parsed like any reply and, when
				// it is not the expected document, ends in the parsing branch below.
				client.executeMethod(method);
				// Read the response body.
				responseBody = method.getResponseBodyAsString();	
				// The dump is built from the executed method, so it shows the headers that were
				// actually sent.
				discoverydetails += "*** Request *** " + "\n";
				discoverydetails += "Request Path: " + method.getPath() + "\n";
				discoverydetails += "Request Query: " + method.getQueryString() + "\n";
				discoverydetails += "Request Headers: " + "\n";
				_isDiscoveryDetailed = true; 
				Header[] requestHeaders = method.getRequestHeaders();
				for (int i = 0; i < requestHeaders.length; i++) {
					discoverydetails += requestHeaders[i] + "\n";
				}
				discoverydetails += "*** Response ***" + "\n";
				discoverydetails += "Status Line: " + method.getStatusLine() + "\n";
				
				discoverydetails += "Response Headers: " + "\n";
				Header[] responseHeaders = method.getResponseHeaders();
				for (int i = 0; i < responseHeaders.length; i++) {
					discoverydetails += responseHeaders[i] + "\n";
				}
				discoverydetails += "*** Response Body ***" + "\n";
				discoverydetails += responseBody + "\n";
			
			         // The whole body is parsed from memory after it has been read as a string.
			         InputSource inputsource = new InputSource(new StringReader(responseBody));
			 
				             SAXBuilder builder = new SAXBuilder();
				             //do not resolve external entities of the remote response
				             builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				             builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				             Document document = builder.build(inputsource);
				             Element root = document.getRootElement();
				             logger.info("XML Elements: ");
				             Namespace namespace = root.getNamespace();
				             // Expects the root element to contain an "info" child in the root's
				             // namespace; a missing element gives a NullPointerException and an
				             // empty list a failing get(0), both caught below as a parsing
				             // problem.
				             Element op = root.getChild("info", namespace);

					         Element srv_type = op.getChild("server_type", namespace);	 
					         standard = srv_type.getTextTrim();
					         // For biocase servers the protocols come from "SupportedSchemas" and
					         // the first one is preselected; the resource list stays empty.
					         if (standard.equalsIgnoreCase("biocase")) {
						         	Iterator<Element> prot_it = op.getChildren("SupportedSchemas",namespace).iterator();
						         	while (prot_it.hasNext()) {
							        	protocols.add(new SelectItem(((Element)prot_it.next()).getTextTrim()));
							         }
						         	_isDigir = false;
						         	//by default select the first from the protocol list
						         	selectedprotocol = ((Element)(op.getChildren("SupportedSchemas",namespace).get(0))).getTextTrim();
					         }
					         					         
					         // For digir servers the protocols come from "conceptualSchema" and
					         // the resources from "resource" elements, with the first of each
					         // preselected.
					         if (standard.equalsIgnoreCase("digir")) {
					        	//obtained the supported protocols
						         Iterator<Element> prot_it = op.getChildren("conceptualSchema", namespace).iterator();
						         while (prot_it.hasNext()) {
						        	 protocols.add(new SelectItem(prot_it.next().getTextTrim()));
						         }
						         selectedprotocol = ((Element)(op.getChildren("conceptualSchema", namespace).get(0))).getTextTrim();
								 _isDigir = true;
								 if (isDigir()) {
								          //get the resources
								        Iterator<Element> res_it = op.getChildren("resource",namespace).iterator();
								        while(res_it.hasNext()) {
								        	resources.add(new SelectItem(res_it.next().getTextTrim()));
								        }
								        resource = ((Element)(op.getChildren("resource",namespace).get(0))).getTextTrim();
								 }  else {
							        	Iterator<Element> res_it = op.getChildren("server_resource", namespace).iterator();
							        	while(res_it.hasNext()) {
							        		resources.add(new SelectItem(res_it.next().getTextTrim()));
							        	}
							        	//by default select the first one from the resource list
							        	resource = ((Element)(op.getChildren("server_resource", namespace).get(0))).getTextTrim();
								 }
					         }
					         
					         // Reached for any server type that parsed, so a type other than
					         // biocase or digir is marked discovered with an empty protocol list.
					         discoverystatus = "discovered";
					         _isDescoveried = true;
				         
				  logger.info("*** Response Body ***");
			
			} catch (HttpException he) {
				// HttpException is a subclass of IOException, so it has to be caught before the
				// general I/O branch.
				logger.error("Http error connecting to '" + url_new + "'");
				logger.error(he.getMessage());
				_isDescoveried = false;
				_isDiscoveryDetailed = true;
				// The error line goes in front of the dump gathered so far, so the page shows it
				// first.
				discoverydetails = "Connection Problem." + "Http error connecting to '" + url_new + "'" + "\n" + discoverydetails;
				discoverystatus = "not Discovered";
			} catch (IOException ioe) {
				logger.error("Unable to connect to '" + url_new + "'");
				_isDescoveried = false;
				_isDiscoveryDetailed = true;
				discoverydetails =  "Connection Problem. " + "Unable to connect to '" + url_new +  "'" + "\n" + discoverydetails;
				discoverystatus = "not Discovered";
			} catch (JDOMException | RuntimeException e) {
				// The document cannot be read, or lacks the provider information.
				logger.error(e.getMessage());
				// JDOMException covers a reply that is not well-formed XML; RuntimeException
				// covers a reply missing the expected elements.
				_isDescoveried = false;
				_isDiscoveryDetailed = true;
				discoverydetails = "Parsing discovery response problem " + "\n" + discoverydetails;
				discoverystatus = "not Discovered";
			} finally {
				// Releases the connection on every path, success or failure.
				method.releaseConnection();
			}

		}

	}
	
	public boolean isDescoveried() {
		return _isDescoveried;
	}
	
	public String getStandard() {
		return standard;
	}
	public void setStandard(String standard) {
		this.standard = standard;
	}
	public String getServiceURL() {
		return serviceURL;
	}
	public void setServiceURL(String serviceURL) {
		// Trims the entered URL; a null argument throws NullPointerException.
		this.serviceURL = serviceURL.trim();
	}
	public List<SelectItem> getProtocols() {
		return protocols;
	}
	
	public List<SelectItem> getResources() {
		return resources;
	}
	
	public boolean isDigir() {
		return _isDigir;
	}
	
	public List<SelectItem> getTests() {
		return tests;
	}
	
	public String[] getSelectedtests() {
		return selectedtests;
	}
	public void setSelectedtests(String[] selectedtests) {
		this.selectedtests = selectedtests;
	}
	
	public void setTests(List<SelectItem> tests) {
		this.tests = tests;
	}
	
	
	public String getSelectedprotocol() {
		return selectedprotocol;
	}
	public void setSelectedprotocol(String selectedprotocol) {
		this.selectedprotocol = selectedprotocol;
	}
	public String getName() {
		return _name;
	}
	public void setName(String name) {
		_name = name;
	}
	
	/**
	 * A JSF action returning null keeps the user on the current view.
	 */
	public String upload() throws IOException {
		return null;
	}
	
	/**
	 * Looks in the application map, which all sessions share, for uploaded bytes under
	 * "fileupload_bytes".
	 */
	public boolean isUploaded() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		Object val = facesContext.getExternalContext().getApplicationMap().get("fileupload_bytes");
		boolean rez = false;
		if (val != null) {
			rez = true;
		} else {
			rez = false;
		}
		return rez; 
	}
	
	/**
	 * Whether the chosen protocol is the factory's short name or its conceptual schema.
	 */
	private boolean isProtocol(String shortName, RequestFactory factory) {
		// A ConnectionException counts as no match, so getParameters() moves on to the next
		// factory; callers check selectedprotocol for null first.
		try {
			return selectedprotocol.equals(shortName) || factory.handlesConceptualSchema(selectedprotocol);
		} catch (ConnectionException e) {
			return false;
		}
	}

	/**
	 * Collects every problem instead of stopping at the first one and reports success only when
	 * attr.errorList stays empty; both lists are cleared at the start so messages from a previous
	 * call do not count.
	 */
	private boolean getParameters() {
		//clean the arrays
		attr.getErrorList().clear();
		errorList.clear();
		
			//obtain the service url
			if (serviceURL != null && !serviceURL.trim().equals("")) {
				if (serviceURL.trim().startsWith("http")) {
					attr.serviceURL = serviceURL.trim();
					serviceURL = serviceURL.trim();
				} else {
					attr.errorList.add("Malformated service URL");
					errorList.add("Malformated service URL");
					logger.info("Malformted URL " + serviceURL);
				}
			} else {
				attr.errorList.add("No service URL");
				errorList.add("No service URL");
			}
			
			// Copied even when null, as after a biocase discovery, which leaves resource unset.
			attr.resource = resource;

			//obtain the protocol
			if (selectedprotocol == null) {
				// The factories are tried in order and the first match wins; the four Darwin Core
				// style factories set isDarwinCore to true, the three ABCD ones to false.
				attr.errorList.add("No protocol");
				errorList.add("No protocol");
			} else if (isProtocol("dwc12", DwC12RequestFactory.getInstance())) {
				attr.reqFactory = DwC12RequestFactory.getInstance();
				attr.isDarwinCore = true;
			} else if (isProtocol("dwc20", DwC20RequestFactory.getInstance())) {
				attr.reqFactory = DwC20RequestFactory.getInstance();
				attr.isDarwinCore = true;
			} else if (isProtocol("obis", OBISRequestFactory.getInstance())) {
				attr.reqFactory = OBISRequestFactory.getInstance();
				attr.isDarwinCore = true;
			} else if (isProtocol("manis", MaNISRequestFactory.getInstance())) {
				attr.reqFactory = MaNISRequestFactory.getInstance();
				attr.isDarwinCore = true;
			} else if (isProtocol("abcd12", ABCD12RequestFactory.getInstance())) {
				attr.reqFactory = ABCD12RequestFactory.getInstance();
				attr.isDarwinCore = false;
			} else if (isProtocol("abcd148", ABCD148RequestFactory.getInstance())) {
				attr.reqFactory = ABCD148RequestFactory.getInstance();
				attr.isDarwinCore = false;
			} else if (isProtocol("abcd206", ABCD206RequestFactory.getInstance())) {
				attr.reqFactory = ABCD206RequestFactory.getInstance();
				attr.isDarwinCore = false;
			} else {
				// Unlike the checks above, an unknown protocol is reported only in attr.errorList.
				attr.errorList.add("Unknown protocol: " + selectedprotocol);
			}			
			
			//obtain the concept 
			if (concept == null) {
				// Each accepted spelling maps to a concept id stored in attr.conceptId, e.g.
				// "Country" or "country" gives 16 and "Scientific name" gives 1.
				attr.errorList.add("No concept");
			} else if (concept.equals("sciName")  || concept.equals("Scientific name")) { 
				attr.conceptId = 1;
			} else if (concept.equals("species")) {
				attr.conceptId = 9;		
			} else if (concept.equals("genus")){
				attr.conceptId = 8;
			} else if (concept.equals("family")) {
				attr.conceptId = 7;
			} else if (concept.equals("country") || concept.equals("Country")) {
				attr.conceptId = 16;	
			} else {
				attr.errorList.add("Unknown filter concept: " + concept);
			}
			
			//obtain the operator
			if (operator == null) {
				attr.errorList.add("No operator");
			} else if (operator.equals("equals")) {
				// "equals" gives operator 0, "like" or "is like" gives 1.
				attr.operator = 0;
			} else if (operator.equals("like") || operator.equals("is like")) {
				attr.operator = 1;
			} else {
				attr.errorList.add("Unknown operator: " + operator);			
			}
			
			//get the concept value
			if (conceptValue == null || conceptValue.trim().equals("")) {
				// A blank value is rejected; otherwise the trimmed value is stored.
				attr.errorList.add("No concept value");
			} else {
				attr.conceptValue = conceptValue.trim();
			}
			
			//get the tag level
			if (levelName == null) {
				// Matching is case-sensitive: the page list offers "Info", "Warn" and "Error", and
				// "Debug" and "fatal" are accepted with exactly these spellings.
				attr.errorList.add("No tag level");
			} else if (levelName.equals("Debug")) {
				attr.level = Tag.Level.DEBUG;
			} else if (levelName.equals("Info")) {
				attr.level = Tag.Level.INFO;		
			} else if (levelName.equals("Warn")) {
				attr.level = Tag.Level.WARN;
			} else if (levelName.equals("Error")) {
				attr.level = Tag.Level.ERROR;
			} else if (levelName.equals("fatal")) {
				attr.level = Tag.Level.FATAL;
			} else {
				attr.errorList.add("Unknown tag level: " + levelName);
			}
			
			// attr.errorList decides the result; the separate errorList field plays no part.
			return attr.errorList.isEmpty();

	   }
	
	
	/**
	 * Always returns the "weiter" outcome, whether or not a run was started; problems reach the
	 * page through getErrorList().
	 */
	public String testrun() {
		logger.info("do the tests");
		// read first: it empties the error list that the validation message goes to
		boolean parametersOk = getParameters();
		
		//check if the code provided is ok
        if (!validation_code.equalsIgnoreCase(generated_text)) {
        	// A wrong code marks the run as not validated but does not stop it, because
        	// parametersOk was computed before this message was added.
        	attr.errorList.add("Validation code not correct. No email will be sent.");
        	attr.setValidated(false);
        } else {
        	attr.setValidated(true);
		}
        
        // Needs the table binding set by the view; reads the selected row keys of a table or a
        // tree.
        UIXCollection table = (UIXCollection) _Testtable;
    	RowKeySet state;
    	if (table instanceof UIXTable)
    	  state = ((UIXTable) table).getSelectedRowKeys();
    	else
    	  state = ((UIXTree) table).getSelectedRowKeys();
    	
        // setRowKey moves the collection's current row to each selected key to read its DResult,
        // and the old key is restored afterwards so the table is not left on the last selected
        // row.
        Iterator selection = state.iterator();
        Object oldKey = table.getRowKey();
        List _selection = new ArrayList();
        selectedtestids.clear();
        //get the selected test ids
        while (selection.hasNext()) {
          table.setRowKey(selection.next());
          _selection.add(table.getRowData());
          selectedtestids.add(((DResult)table.getRowData()).getTestid() );
        }
        table.setRowKey(oldKey);
        // Tests start only when getParameters() reported no problem.
        if (parametersOk) {
        //do the test run
          logger.info("Parameters Alless ok !! ");
		  // Any exception while preparing or starting the run is logged and added to
		  // attr.errorList for the page.
		  try {
			  ConceptSet conceptSet = attr.reqFactory.getConceptSet();
			  attr.factoryConcepts = new HashMap();
			  ArrayList<String> list = new ArrayList<String>();
		      
			  attr.requestData = null;
			  attr.responseData = null;
	
			  
			  // For each of the 17 ids in ALL_CONCEPTS, the first concept the chosen factory has
			  // for that id is stored under its own id and its name appended to the list handed to
			  // PagingRetriever; ids the factory lacks are skipped.
			  for (int i = 0; i<  ALL_CONCEPTS.length; i++) {
			        ArrayList<org.dratenor.connect.Concept> concepts = conceptSet.getConceptsById(ALL_CONCEPTS[i]);
			      	if (concepts != null && !concepts.isEmpty()) {
			      	      org.dratenor.connect.Concept c = concepts.get(0);
			      	      attr.factoryConcepts.put(new Integer(c.getId()),c);
			      	      list.add(c.getName());
			       }
			  }
		      
		      
				// For biocase providers two more concepts are found by path and stored under keys
				// 200 and 201.
				if (standard.equalsIgnoreCase("biocase")) {
						org.dratenor.connect.Concept c = attr.reqFactory.getConceptSet().getConceptByPath(
						"Unit/Gathering").getSubconcepts().getConceptByPath("./Country/ISO3166Code");
						attr.factoryConcepts.put(new Integer(200),c);
			
						c = attr.reqFactory.getConceptSet().getConceptByPath(
						"Unit/Identifications/Identification").getSubconcepts().getConceptByPath("./Result/TaxonIdentified");
						attr.factoryConcepts.put(new Integer(201),c);
			
				}
				// Waits for a previous run's thread to end first, so the request blocks until then
				// and each Attributes has at most one PagingRetriever running.
				if (attr.getPagingthread() != null) {
					attr.getPagingthread().join();
				}
				// The thread gets this controller, the shared Attributes, the page size, the
				// concept names, and the mail address, file name and file URL for its results.
				attr.setPagingthread(new PagingRetriever(attr, pageSize, logger, list, this, this.emailaddress  , this.filename, this.fileURL ));
				attr.getPagingthread().start();
		  } catch (Exception exc) {
			  logger.info(exc.getMessage());
			  attr.errorList.add("Test run could not be started: " + exc.getMessage());
			  exc.printStackTrace();
		  }
        }
		
		
		return "weiter";
	 }
	 
	
	/**
	 * Interrupts the running thread and waits for it to end; afterwards the next testrun() finds
	 * the finished thread and its join returns at once.
	 */
	public void stoptests() {
		if (attr.getPagingthread() != null) {
			try {
				attr.getPagingthread().interrupt();
				attr.getPagingthread().join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String getResource() {
		return resource;
	}
	public void setResource(String resource) {
		this.resource = resource;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public String getConcept() {
		return concept;
	}
	public void setConcept(String concept) {
		this.concept = concept;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getConceptValue() {
		return conceptValue;
	}
	public void setConceptValue(String conceptValue) {
		this.conceptValue = conceptValue;
	}
	public String getLevelName() {
		return levelName;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	/**
	 * Returns attr.errorList, where getParameters() and testrun() put their messages; the setter
	 * replaces that list in attr.
	 */
	public List<String> getErrorList() {	
			return attr.errorList;
	}

	public void setErrorList(List<String> errorList) {
		this.attr.errorList = errorList;
	}

	public List<SelectItem> getPageSizeValues() {
		return pageSizeValues;
	}

	public void setPageSizeValues(List<SelectItem> pageSizeValues) {
		this.pageSizeValues = pageSizeValues;
	}

	public String getPageSizeS() {
		return pageSizeS;
	}

	public void setPageSizeS(String pageSizeS) {
		this.pageSizeS = pageSizeS;
	}

	public String getUploadstatus() {
		return uploadstatus;
	}

	public void setUploadstatus(String uploadstatus) {
		this.uploadstatus = uploadstatus;
	}

	/**
	 * The name of the result file the run writes into the web application's folder.
	 */
	public String getFilename() {
		return filename;
	}

	public String getEmailaddress() {
		return emailaddress;
	}

	public void setEmailaddress(String emailaddress) {
		this.emailaddress = emailaddress;
	}

	public Attributes getAttr() {
		return attr;
	}

	public void setAttr(Attributes attr) {
		this.attr = attr;
	}
	
	

	public String getValidation_code() {
		return validation_code;
	}

	public void setValidation_code(String validation_code) {
		this.validation_code = validation_code;
	}

	public String getGenerated_text() {
		return generated_text;
	}

	public void setGenerated_text(String generated_text) {
		this.generated_text = generated_text;
	}

	public String getDiscoverystatus() {
		return discoverystatus;
	}

	public void setDiscoverystatus(String discoverystatus) {
		this.discoverystatus = discoverystatus;
	}

	public String getDiscoverydetails() {
		return discoverydetails;
	}

	public void setDiscoverydetails(String discoverydetails) {
		this.discoverydetails = discoverydetails;
	}

	public String getEmailserver() {
		return emailserver;
	}

	public void setEmailserver(String emailserver) {
		this.emailserver = emailserver;
	}

	public String getEmailsender() {
		return emailsender;
	}

	public void setEmailsender(String emailsender) {
		this.emailsender = emailsender;
	}

	
	
	public boolean isDiscoveryDetailed() {
		return _isDiscoveryDetailed;
	}
	
	/**
	 * Takes the test id from the "detailtestid" request parameter; when it is absent testIdDetails
	 * becomes null and getTestDetails() returns null.
	 */
	public void preparetestiddetails() {
		FacesContext context = FacesContext.getCurrentInstance();
		Map map = context.getExternalContext().getRequestParameterMap();
		setTestIdDetails((String)map.get("detailtestid"));
		logger.info((String)map.get("detailtestid"));
	}

	public String getAdminEmail() {
		return adminEmail;
	}

	public void setAdminEmail(String adminEmail) {
		this.adminEmail = adminEmail;
	}

	public List<SelectItem> getFilterconceptlist() {
		return filterconceptlist;
	}

	public void setFilterconceptlist(List<SelectItem> filterconceptlist) {
		this.filterconceptlist = filterconceptlist;
	}

	public List<SelectItem> getFilteroperatorlist() {
		return filteroperatorlist;
	}

	public void setFilteroperatorlist(List<SelectItem> filteroperatorlist) {
		this.filteroperatorlist = filteroperatorlist;
	}

	public List<SelectItem> getLevelsList() {
		return levelsList;
	}

	public void setLevelsList(List<SelectItem> levelsList) {
		this.levelsList = levelsList;
	}

	public List<DResult> getTestList() {
		return testList;
	}

	public void setTestList(List<DResult> testList) {
		this.testList = testList;
	}
	
	/**
	 * Linear search returning the first row with the given id, or null for a null id or no match.
	 */
	public DResult getTestDetails(String _testid) {
		DResult res = null;
		boolean found = false;
		for (int index = 0; !found && index < testList.size() && _testid != null; index++) {
			DResult currres = testList.get(index);
			if (currres.getTestid().equals(_testid)) {
				res = currres;
				found = true;
			}
		}
		return res;
	}
	
	
	/**
	 * Same search as above, using the id stored by preparetestiddetails().
	 */
	public DResult getTestDetails() {
		DResult res = null;
		boolean found = false;
		for (int index = 0; !found && index < testList.size() && testIdDetails != null; index++) {
			DResult currres = testList.get(index);
			if (currres.getTestid().equals(testIdDetails)) {
				res = currres;
				found = true;
			}
		}
		return res;
	}
	
	public UIComponent getTestTable() {
		return _Testtable;
	}

	public void setTestTable(UIComponent hgrid) {
		this._Testtable = hgrid;
	}

	public int getTestrowstable() {
		return testrowstable;
	}

	public void setTestrowstable(int testrowstable) {
		this.testrowstable = testrowstable;
	}

	public String getTestIdDetails() {
		return testIdDetails;
	}

	public void setTestIdDetails(String testIdDetails) {
		this.testIdDetails = testIdDetails;
	}

	public List<String> getSelectedtestids() {
		return selectedtestids;
	}

	public void setSelectedtestids(List<String> selectedtestids) {
		this.selectedtestids = selectedtestids;
	}

	/**
	 * Counts the selected rows of the bound table, read as a UIXTable, and gives 0 when the table
	 * has no selection set.
	 */
	public int getSelectedtestscounter() {
		int rez = 0;
		if (((UIXTable)_Testtable).getSelectedRowKeys() != null) {
		  rez = (((UIXTable)_Testtable).getSelectedRowKeys()).getSize();
		} else {
			rez = 0;
		}
		return rez;
	}

	/**
	 * Once a matching code has been seen the flag stays true, even if the code is changed later,
	 * until setCodevalidated(false) is called.
	 */
	public boolean isCodevalidated() {
		if ( validation_code.equalsIgnoreCase(generated_text)) {
			codevalidated = true;
		}
		return codevalidated;
	}
	
	
	/**
	 * Resets the run state in attr; discovery results, the validation code and the paging thread
	 * reference are kept.
	 */
	public void clearAllData() {
		attr.conceptId = 0;
		attr.conceptValue = null;
		if (!errorList.isEmpty()) {
			errorList.clear();
		}
		attr.errorList.clear();
		if (attr.factoryConcepts != null && !attr.factoryConcepts.isEmpty()) {
			attr.factoryConcepts.clear();
		}
		if (attr.idDefinition != null && !attr.idDefinition.isEmpty()) {
			attr.idDefinition.clear();
		}
		attr.isDarwinCore = false;
		attr.isFileURL = false;
		attr.level = null;
		// the next run needs a test manager
		attr.manager = manager;
		attr.operator = 0;
		if (attr.records != null && !attr.records.isEmpty()) {
			attr.records.clear(); 
		}
		attr.recordSet = null;
		attr.reqFactory = null;
		attr.requestData = null;
		attr.resource = null;
		attr.responseData = null;
		if (attr.selectedTests != null && !attr.selectedTests.isEmpty()) {
			attr.selectedTests.clear();
		}
		attr.serviceURL = null;
		attr.globalresultmanager = null;
		
		// Clears the stored record results of every test row so the table no longer shows the
		// previous run.
		if (testList != null) {
			  Iterator<DResult> resultsiterator = testList.iterator();
			  while (resultsiterator.hasNext()) {
		    	DResult curr_res = resultsiterator.next();
				curr_res.setRecordsresult(null);
			  }
		  }
	}

	public void setCodevalidated(boolean codevalidated) {
		this.codevalidated = codevalidated;
	}
	
	 //ids of the concepts requested from the provider
	 private static final int[] ALL_CONCEPTS = 
	 {2, 1, 10, 9, 8, 7, 11, 16, 21, 20, 24, 25, 30, 14, 13, 12, 27};

}
