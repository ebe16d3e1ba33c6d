/*
 * Extends the framework's TestManager so that building it also reads two XML files through one DOM
 * builder whose external entity features are off. The availabletest file supplies the class
 * attribute of each test element, gathered in document order into availabletests, and tfile,
 * already handed to the superclass, is then walked through its test, description and value
 * elements. Parser, SAX and I/O failures are printed and swallowed, so the object is still built,
 * keeping whatever names were gathered before the failure.
 */
package myextra.myfrwext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.dratenor.datatester.KnownConcepts;
import org.dratenor.datatester.TestManager;
import org.dratenor.datatester.exception.TestConfigurationException;
import org.dratenor.datatester.exception.TestInitializationException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MyTestManager extends TestManager {

	/**
	 * Class names from the availabletest file in document order; duplicates are kept.
	 */
	private List<String> availabletests = new ArrayList<String>();
	
	public MyTestManager(File tfile, KnownConcepts kc, File availabletest) throws TestConfigurationException, TestInitializationException {
		// The superclass gets tfile first, so its own setup has finished before either file is
		// parsed here.
		super(tfile, kc);
		
		try {
			
		  DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		  // keep external entities out of the parsed documents
		  dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		  dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	      DocumentBuilder db = dbf.newDocumentBuilder(); 
	      Document doc = db.parse(availabletest);
	      
	      // Matches test elements at any depth, not only children of the root.
	      NodeList nodes = doc.getElementsByTagName("test");
	      for(int i=0; i<nodes.getLength(); i++) {
	    	  NamedNodeMap pMap = nodes.item(i).getAttributes();
	    	  // getNamedItem returns null for a test element without a class attribute, and the
	    	  // resulting NullPointerException is not among the caught types, so it leaves the
	    	  // constructor.
	    	  availabletests.add(pMap.getNamedItem("class").getNodeValue());
	      }
	      
		 // The same builder is reused for the second document.
		 doc = db.parse(tfile);
			      
		 nodes = doc.getElementsByTagName("test");
		 for(int i=0; i<nodes.getLength(); i++) {
			new HashMap();
			NodeList nParams = nodes.item(i).getChildNodes();
			for(int j=0; j<nParams.getLength();j++) {
				if (nParams.item(j).getNodeName().equals("description")) {
					nParams.item(j).getAttributes();
					NodeList nValues = nParams.item(j).getChildNodes();
					for(int m=0; m<nValues.getLength();m++) {
						if (nValues.item(m).getNodeName().equals("value")) {
							NamedNodeMap vMap = nValues.item(m).getAttributes();
							Node pValue = vMap.getNamedItem("v");
							pValue.getNodeValue();
							break;
						}
					}
					
				}
			}
		 }  
		 
		} catch (ParserConfigurationException e) {
		    e.printStackTrace();
		} catch (SAXException e) {
		    e.printStackTrace();
		} catch (IOException e) {
		    e.printStackTrace();
		}
	}

	public void exportXmlTestConfig() {
	}

	public void importXmlTestConfig(String config) {
	}
		
}
