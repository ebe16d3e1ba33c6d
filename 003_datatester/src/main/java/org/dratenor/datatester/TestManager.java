package org.dratenor.datatester;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.dratenor.datatester.exception.TestConfigurationException;
import org.dratenor.datatester.exception.TestInitializationException;
import org.dratenor.datatester.exception.TestProcessingException;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * TestManager manages the tests required to validate records.
 * TestManager instantiates its tests from an XML configuration file.
 * Each test will have an unique Id, which will be used to evaluate the results after running tests.
 * 
 */
public class TestManager {

	/**
	 * Keyed by test id. Ids are unique because the constructor rejects a duplicate before
	 * inserting it.
	 */
	private Map allTests = new HashMap();
	/**
	 * Set by either test method and cleared only by getResults, so every run must be followed by
	 * getResults before this instance accepts another run.
	 */
	private boolean locked = false;
	/**
	 * Insertion-ordered so results come back in the order the ids were first requested. A value
	 * stays null until that test has run.
	 */
	private Map results = new LinkedHashMap();

	/**
	 * Creates and configures tests according to specified XML configuration file.
	 * Configuration file must be of the form:
	 * 	
	 * <tests>
	 * 	<test id="TEST1" class="org.dratenor.datatester.DataTestImpl">
	 *      <parameter name="possible_Name1">
	 *          <value v="xxxx"/>
	 *      </parameter>
	 *      <parameter name="possible_Name2">
	 *          <value v="yyyy"/>
	 *      </parameter>
	 *  </test>
	 * </tests>
	 * 
	 * <p>Only the first value of each parameter is used.</p>
	 * 
	 * @param configFile XML file to configure tests
	 * 
	 * @throws TestConfigurationException
	 * @throws TestInitializationException
	 */
	public TestManager(File configFile, KnownConcepts knownConcepts) throws TestConfigurationException, TestInitializationException {
		
		try {
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Entity references stay as reference nodes in the tree instead of being replaced by
			// their replacement text.
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(configFile);
			NodeList nodes = doc.getElementsByTagName("test");
			
			// getElementsByTagName finds <test> elements at any depth, in document order, so i is
			// the test's position in the file.
			for (int i = 0; i < nodes.getLength(); i++) {
				// Get attributes for this test node
				NamedNodeMap nMap = nodes.item(i).getAttributes();
				// Get 'id' and 'class'
				Node nId = nMap.getNamedItem("id");
				Node nClass = nMap.getNamedItem("class");
				// Make sure that we have all we need:
				if (nId==null || nClass==null) {
					String msg = "Could not load <test> number "+ i +" from the configuration file: "
									+"missing mandatory attribute 'class' or 'id'";
					throw new TestConfigurationException(msg);
				}
				// Extract id and class names from the respective attributes
				String id = nId.getNodeValue();
				if (id==null || id.length()==0){
					String msg = "Could not load <test> number "+ i +" from the configuration file: "
					+"empty 'id' attribute";
					throw new TestConfigurationException(msg);		
				}
				String className = nClass.getNodeValue();
				if (className==null || className.length()==0){
					String msg = "Could not load <test> with id '"+ id +"' from the configuration file: "
					+"empty 'class' attribute";
					throw new TestConfigurationException(msg);		
				}
				// Generate objects for the test defined in this node:
				if (this.allTests.containsKey(id)){
					String msg = "Test number "+ i +"("+className+") " 
									+" has a non unique id ("+id+")";
					throw new TestConfigurationException(msg);
				}

				// The named class must be loadable, have an accessible no-argument constructor and
				// implement DataTest.
				Class testClass = Class.forName(className);
				DataTest test = (DataTest) testClass.newInstance();

				Map parameters = new HashMap();
				
				// Child nodes include whitespace text and comments, so anything not named
				// "parameter" is skipped.
				NodeList nParams = nodes.item(i).getChildNodes();
				for (int j = 0; j < nParams.getLength(); j++) {
					if (!nParams.item(j).getNodeName().equals("parameter")){
						continue;
					}
					NamedNodeMap pMap = nParams.item(j).getAttributes();
					Node pName = pMap.getNamedItem("name");
					if (pName==null) {
						String msg = "Could not load <test> with id '"+ id +"' from the configuration file: "
						+"<parameter> missing mandatory attribute 'name'";
						throw new TestConfigurationException(msg);
					}
					
					String parameterName = pName.getNodeValue();

					NodeList nValues = nParams.item(j).getChildNodes();
					// Only the first <value> of each parameter is used because of the break below.
					// If a parameter name is repeated, the later one overwrites the earlier one in
					// the map.
					for (int m = 0; m < nValues.getLength(); m++) {
						if (!nValues.item(m).getNodeName().equals("value")){
							continue;
						}
						NamedNodeMap vMap = nValues.item(m).getAttributes();
						Node pValue = vMap.getNamedItem("v");
						if (pValue==null) {
							String msg = "Could not load <test> with id '"+ id +"' from the configuration file: "
							+"<value> of parameter '"+ parameterName +"' missing mandatory attribute 'v'";
							throw new TestConfigurationException(msg);
						}
						
						String parameterValue = pValue.getNodeValue();
						parameters.put(parameterName, parameterValue);
						break;				
					}
				}

				// The test is registered only after initialize returns, so a test whose
				// initialization throws never reaches allTests.
				test.initialize(id, knownConcepts, parameters);
				allTests.put(id, test);
			}

			// Make sure that we found at least one test
			if (allTests.size() == 0){
				String msg = "Could not load any test from configuration file!";
				throw new TestConfigurationException(msg);
			}
		} catch (FactoryConfigurationError exception) {
			throw new TestConfigurationException(exception.getMessage());
		} catch (ParserConfigurationException exception) {
			throw new TestConfigurationException(exception.getMessage());
		} catch (IOException exception) {
			throw new TestConfigurationException(exception.getMessage());
		} catch (DOMException exception) {
			throw new TestConfigurationException(exception.getMessage());
		} catch (SAXException exception) {
			throw new TestConfigurationException(exception.getMessage());
		} catch (ClassNotFoundException exception) {
			throw new TestConfigurationException(exception.getMessage());
		} catch (InstantiationException exception) {
			throw new TestConfigurationException(exception.getMessage());
		} catch (IllegalAccessException exception) {
			throw new TestConfigurationException(exception.getMessage());
		}
	}

	/**
	 * Retrieves a map of all test ids and the corresponding test description of all configured tests
	 * 
	 * @return unmodifiable map of all test ids and the corresponding test description
	 */
	public Map getAllTests(){
		// TreeMap returns the descriptions sorted by test id instead of in hash order.
		Map allTestsDescriptions = new TreeMap();
		if (allTests.size() > 0) {		
			Iterator i = allTests.entrySet().iterator();
			while (i.hasNext()) {
				Map.Entry pair = (Map.Entry) i.next();
		    	String testId = (String) pair.getKey();
		    	DataTest test = (DataTest) pair.getValue();
		    	allTestsDescriptions.put(testId, test.getDescription());
			}
		}
		return Collections.unmodifiableMap(allTestsDescriptions);	
	}
	
	/**
	 * Retrieves a map of all test ids and the corresponding data test of all configured tests
	 * 
	 * @return unmodifiable map of all test ids and the corresponding data test
	 */
	public Map getAllTestsDataTests(){
		// Values are the registered DataTest instances themselves. Only the map is unmodifiable.
		Map allTestsDescriptions = new TreeMap();
		if (allTests.size() > 0) {		
			Iterator i = allTests.entrySet().iterator();
			while (i.hasNext()) {
				Map.Entry pair = (Map.Entry) i.next();
		    	String testId = (String) pair.getKey();
		    	DataTest test = (DataTest) pair.getValue();
		    	allTestsDescriptions.put(testId, test);
			}
		}
		return Collections.unmodifiableMap(allTestsDescriptions);	
	}

	/**
	 * Retrieves a map of all possible test ids and the corresponding test description
	 * Only those tests whose mandatory concepts are within availableConcepts are returned
	 * 
	 * @param availableConcepts set repesenting the available concepts
	 *  
	 * @return unmodifiable map of possible test ids and the corresponding test description
	 */
	public Map getPossibleTests(Set availableConcepts){
		Map possibleTests = new TreeMap();
		if (allTests.size() > 0) {		
			Iterator i = allTests.entrySet().iterator();
			while (i.hasNext()) {
				Map.Entry pair = (Map.Entry) i.next();
		    	String testId = (String) pair.getKey();
		    	DataTest test = (DataTest) pair.getValue();
		    	Set mandatoryConcepts = test.getMandatoryConcepts();
		    	// A test whose mandatory concept set is empty is always included.
		    	if (availableConcepts.containsAll(mandatoryConcepts)){
		    		possibleTests.put(testId, test.getDescription());
		    	}
			}
		}
		return Collections.unmodifiableMap(possibleTests);			
	}

	/**
	 * Runs the tests identified by set testIds against genericRecord
	 * 
	 * @param genericRecord to be tested
	 * @param testIds set representing the ids of the tests that will be run
	 * 
	 * @return true iff all tests were passed
	 * 
	 * @throws TestProcessingException
	 */
	public boolean test(GenericRecord genericRecord, Collection testIds) throws TestProcessingException {

		// A second run is refused until getResults has collected the previous one.
		if (locked){
			String msg = "The test manager being used cannot handle simultaneuos requests!";
			throw new TestProcessingException(msg);		
		}
		locked = true;
		
		boolean retValue = true;
		
		// Every id is checked before any test runs. Repeated ids collapse into one entry of
		// results.
		Iterator i = testIds.iterator();
		
		while (i.hasNext()) {
			String testId = (String) i.next();
			if (!allTests.containsKey(testId)){
				String msg = "Could not find any test identified by: " + testId;
				results.clear();
				locked = false;
				throw new TestProcessingException(msg);
			}
			// A null value marks "requested but not yet run". getResults relies on this marker.
			results.put(testId, null);
		}
		
		Iterator j = results.keySet().iterator();
		while (j.hasNext()) {
			String testId = (String) j.next();
			DataTest test = (DataTest) allTests.get(testId);
			// Every requested test runs even after one fails. retValue only records whether any of
			// them failed.
			try {
				if (!test.test(genericRecord)){
					retValue = false;
				}
			} catch (Throwable exception) {
				results.clear();
				locked = false;
				throw exception;
			}
			results.put(testId, test.getResult());
		}
		return retValue;
	}
	
	/**
	 * Runs the tests identified by set testIds against genericRecordSet
	 * 
	 * @param genericRecordSet to be tested
	 * @param testIds set representing the ids of the tests that will be run
	 * 
	 * @return true iff all tests were passed
	 * 
	 * @throws TestProcessingException
	 */
	public boolean test(GenericRecordSet genericRecordSet, Collection testIds) throws TestProcessingException {

		// Same locking protocol as the single-record overload.
		if (locked){
			String msg = "The test manager being used cannot handle simultaneuos requests!";
			throw new TestProcessingException(msg);		
		}
		locked = true;
		
		boolean retValue = true;
		
		Iterator i = testIds.iterator();
		
		while (i.hasNext()) {
			String testId = (String) i.next();
			if (!allTests.containsKey(testId)){
				String msg = "Could not find any test identified by: " + testId;
				results.clear();
				locked = false;
				throw new TestProcessingException(msg);
			}
			results.put(testId, null);
		}
		
		Iterator j = results.keySet().iterator();
		while (j.hasNext()) {
			String testId = (String) j.next();
			DataTest test = (DataTest) allTests.get(testId);
			// Each test receives the whole record set rather than one record at a time.
			try {
				if (!test.test(genericRecordSet)){
					retValue = false;
				}
			} catch (Throwable exception) {
				// a run ended by an exception is dropped whole, so the manager accepts the next one
				results.clear();
				locked = false;
				throw exception;
			}
			results.put(testId, test.getResult());
		}
		return retValue;
	}

	/**
	 * Returns an unmodifiable map that includes the results of all pending tests.
	 * 
	 * @return unmodifiable map of test ids as keys and TestResult as values.
	 * 
	 * @throws TestProcessingException
	 */
	public Map getResults() throws TestProcessingException {
		Collection currentResults = results.values();
		// A null value means a requested test produced no result yet.
		if (currentResults.contains(null)){
			String msg = "Test results cannot be retrieved before running all requested tests!";
			throw new TestProcessingException(msg);					
		}
		// Copied before clearing so the returned map survives the clear below.
		Map retResults = new LinkedHashMap(results);
		results.clear();
		// Unlocking here is the only way the manager accepts the next run.
		locked = false;
		return Collections.unmodifiableMap(retResults);
	}

}
