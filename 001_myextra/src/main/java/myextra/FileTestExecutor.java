/*
 * Runs the selected tests on the records already retrieved into the session Attributes, on its own
 * thread. createRecordSet first maps each SODetailRecord to a value map keyed by the known test
 * concepts, using the request factory's concept definitions from attr.factoryConcepts, and stores
 * the resulting RamRecordSet in attr. run() then narrows the selected tests to those the record
 * set's concepts allow, runs them through attr.manager and keeps the manager's results. Timings
 * and error messages go back into attr, so the caller reads attr and getResults() once the thread
 * has finished.
 */
package myextra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.dratenor.connect.ConnectionException;
import org.dratenor.connect.SODetailRecord;
import org.dratenor.datatester.Concept;
import org.dratenor.datatester.RamRecord;
import org.dratenor.datatester.RamRecordSet;
import org.dratenor.datatester.Tag;
import org.dratenor.datatester.exception.ConceptNotFoundException;
import org.dratenor.datatester.exception.RecordSetException;
import org.dratenor.datatester.exception.UnableToLoadConceptsException;

/**
 * Until run() finishes, getResults() returns the empty map created with the object.
 */
public class FileTestExecutor extends Thread {
	private Attributes attr = null;

	private Logger logger = null;

	private Controller controller;

	public FileTestExecutor(Logger _logger, Attributes _attr,
			Controller _controller) {
		this.logger = _logger;
		this.attr = _attr;
		this.controller = _controller;
	}

	/**
	 * Test id to ResultManager of the last run.
	 */
	private Map results = new HashMap();

	/**
	 * Converts attr.records into attr.recordSet and runs on it the selected tests that it can
	 * carry; the others are reported in attr.errorList. Times both steps in attr.
	 */
	@Override
	public synchronized void run() {
		logger.info("Runnig tests");

		// A static call, so the threshold set from the session level applies to every Tag user in
		// the JVM, not just to this run.
		Tag.setLevelThreshold(attr.level);

		try {
			long start = System.currentTimeMillis();
			createRecordSet(attr, null);
			attr.setLastXmlExtracting(System.currentTimeMillis() - start);

			start = System.currentTimeMillis();
			// Copied so that retainAll does not shrink the user's selection in attr.selectedTests.
			Set<String> ids = new TreeSet<String>(attr.selectedTests);
			// For example, selected {A, B} with only A possible leaves ids = {A}.
			ids.retainAll(attr.manager.getPossibleTests(attr.recordSet.getAvailableConcepts()).keySet());
			for (String id : attr.selectedTests) {
				String msg = "Test " + id + " cannot run on these records";
				// The contains check keeps repeated runs from adding the same message twice.
				if (!ids.contains(id) && !attr.errorList.contains(msg)) {
					attr.errorList.add(msg);
				}
			}
			attr.manager.test(attr.recordSet, ids);
			results = attr.manager.getResults();
			attr.setLastProcessingTime(System.currentTimeMillis() - start);
		} catch (Exception e) {
			logger.error("Test run failed", e);
			attr.errorList.add("Test run failed: " + e.getMessage());
			results = new HashMap();
		}
	}

	public Map getResults() {
		return results;
	}

	/**
	 * The attr parameter shadows the field of the same name; run() passes that field in, so both
	 * refer to the same object.
	 */
	private void createRecordSet(Attributes attr, String tomcatPath)
			throws ConnectionException, UnableToLoadConceptsException,
			ConceptNotFoundException, RecordSetException {
		Concept c_catalogNumber = attr.knownConcepts
				.getConcept("CatalogNumber");
		Concept c_scientificName = attr.knownConcepts
		.getConcept("ScientificName");
		Concept c_subspecies = attr.knownConcepts
				.getConcept("Subspecies");
		Concept c_species = attr.knownConcepts.getConcept("Species");
		Concept c_genus = attr.knownConcepts.getConcept("Genus");
		Concept c_family = attr.knownConcepts.getConcept("Family");
		Concept c_author = attr.knownConcepts.getConcept("Author");
		Concept c_country = attr.knownConcepts.getConcept("Country");
		Concept c_latitude = attr.knownConcepts.getConcept("Latitude");
		Concept c_longitude = attr.knownConcepts.getConcept("Longitude");
		Concept c_institutionCode = attr.knownConcepts
				.getConcept("InstitutionCode");
		Concept c_collectionCode = attr.knownConcepts
				.getConcept("CollectionCode");
		Concept c_collectionDate = attr.knownConcepts
				.getConcept("CollectionDate");
		Concept c_collectionDay = attr.knownConcepts
				.getConcept("CollectionDay");
		Concept c_collectionMonth = attr.knownConcepts
				.getConcept("CollectionMonth");
		Concept c_collectionYear = attr.knownConcepts
				.getConcept("CollectionYear");
		Concept c_recordBasis = attr.knownConcepts
				.getConcept("RecordBasis");
		Concept c_higherTaxonRank = attr.knownConcepts
				.getConcept("HigherTaxonRank");
		Concept c_ISO3166Code = attr.knownConcepts
				.getConcept("ISO3166Code");

		// With Darwin Core the record identity is institution code, collection code, catalog
		// number and scientific name, in that order; otherwise only the last two.
		attr.idDefinition = new ArrayList<Object>();
		if (attr.isDarwinCore) {
			attr.idDefinition.add(c_institutionCode);
			attr.idDefinition.add(c_collectionCode);
		}
		attr.idDefinition.add(c_catalogNumber);
		attr.idDefinition.add(c_scientificName);

			// All 19 concepts start in the set; the loop below then removes those that have no
			// factory concept.
			Set<Concept> usedConcepts = new HashSet<Concept>();	
		usedConcepts.add(c_catalogNumber);
		usedConcepts.add(c_scientificName);

		usedConcepts.add(c_subspecies);
		usedConcepts.add(c_species);
		usedConcepts.add(c_genus);
		usedConcepts.add(c_family);
		usedConcepts.add(c_author);
		usedConcepts.add(c_country);
		usedConcepts.add(c_latitude);
		usedConcepts.add(c_longitude);
		usedConcepts.add(c_institutionCode);
		usedConcepts.add(c_collectionCode);
		usedConcepts.add(c_collectionDate);
		usedConcepts.add(c_collectionDay);
		usedConcepts.add(c_collectionMonth);
		usedConcepts.add(c_collectionYear);
		usedConcepts.add(c_recordBasis);
		usedConcepts.add(c_higherTaxonRank);
		usedConcepts.add(c_ISO3166Code);

		// The record set offers only the concepts whose factory concept exists, so the possible
		// tests are decided on them. Each map built below still supplies a value for all of them.
		Concept[] concepts = {c_catalogNumber, c_scientificName, c_subspecies, c_species, c_genus,
				c_family, c_author, c_country, c_latitude, c_longitude, c_institutionCode,
				c_collectionCode, c_collectionDate, c_collectionDay, c_collectionMonth,
				c_collectionYear, c_recordBasis, c_higherTaxonRank, c_ISO3166Code};
		// A parallel array: factoryIds[i] is the factoryConcepts key for concepts[i], so index 0
		// pairs CatalogNumber with 2 and index 17 pairs HigherTaxonRank with 201. Both arrays must
		// keep the same order, and the keys must match those used in the record loop.
		int[] factoryIds = {2, 1, 10, 9, 8, 7, 11, 16, 21, 20, 24, 25, 30, 14, 13, 12, 27, 201, 200};
		for (int i = 0; i < concepts.length; i++) {
			if (attr.factoryConcepts.get(new Integer(factoryIds[i])) == null) {
				usedConcepts.remove(concepts[i]);
			}
		}
		// Replaces the record set from any earlier run.
		attr.recordSet = new RamRecordSet(usedConcepts);

		// A null records list throws a NullPointerException here, which run() reports as a failed
		// run.
		Iterator it = attr.records.iterator();
		while (it.hasNext()) {
			SODetailRecord record = (SODetailRecord) it.next();

			// Keyed by datatester Concept, while c below is the connect package's Concept, which
			// supplies the XML path to read from the record.
			Map m = new HashMap();
			org.dratenor.connect.Concept c = null;

			// factoryConcepts is keyed by the request factory's numeric concept ids
			c = (org.dratenor.connect.Concept) attr.factoryConcepts.get(new Integer(
					2));
			m.put(c_catalogNumber, (c == null ? null : record.get(c.getPath())));

			c = (org.dratenor.connect.Concept) attr.factoryConcepts.get(new Integer(
					1));
			m.put(c_scientificName, (c == null ? null : record.get(c.getPath())));
			
			c = (org.dratenor.connect.Concept) attr.factoryConcepts.get(new Integer(
					10));
			m.put(c_subspecies, (c == null ? null : record.get(c.getPath())));

			c = (org.dratenor.connect.Concept) attr.factoryConcepts.get(new Integer(
					9));
			m.put(c_species, (c == null ? null : record.get(c.getPath())));

			c = (org.dratenor.connect.Concept) attr.factoryConcepts.get(new Integer(
					8));
			m.put(c_genus, (c == null ? null : record.get(c.getPath())));

			c = (org.dratenor.connect.Concept) attr.factoryConcepts.get(new Integer(
					7));
			m.put(c_family, (c == null ? null : record.get(c.getPath())));

			c = (org.dratenor.connect.Concept) attr.factoryConcepts.get(new Integer(
					11));
			m.put(c_author, (c == null ? null : record.get(c.getPath())));

			c = (org.dratenor.connect.Concept) attr.factoryConcepts.get(new Integer(
					16));
			m.put(c_country, (c == null ? null : record.get(c.getPath())));

			c = (org.dratenor.connect.Concept) attr.factoryConcepts.get(new Integer(
					21));
			String v = c == null ? null : record.get(c.getPath());
			 
			// A comma decimal separator is accepted: "45,5" becomes 45.5. Text that still fails to
			// parse throws a NumberFormatException, which aborts the whole record set.
			m.put(c_latitude, v==null?null:new Double(v.replace(',','.')));

			c = (org.dratenor.connect.Concept) attr.factoryConcepts.get(new Integer(
					20));
			v = c == null ? null : record.get(c.getPath());
			m.put(c_longitude, v==null?null:new Double(v.replace(',','.')));
			
			c = (org.dratenor.connect.Concept) attr.factoryConcepts.get(new Integer(
					24));
			m.put(c_institutionCode, (c == null ? null : record.get(c.getPath())));
			
			c = (org.dratenor.connect.Concept) attr.factoryConcepts.get(new Integer(
					25));
			m.put(c_collectionCode, (c == null ? null : record.get(c.getPath())));

			c = (org.dratenor.connect.Concept) attr.factoryConcepts.get(new Integer(
					30));
			m.put(c_collectionDate, (c == null ? null : record.get(c.getPath())));

			c = (org.dratenor.connect.Concept) attr.factoryConcepts.get(new Integer(
					14));
			m.put(c_collectionDay, (c == null ? null : record.get(c.getPath())));

			c = (org.dratenor.connect.Concept) attr.factoryConcepts.get(new Integer(
					13));
			m.put(c_collectionMonth, (c == null ? null : record.get(c.getPath())));

			c = (org.dratenor.connect.Concept) attr.factoryConcepts.get(new Integer(
					12));
			m.put(c_collectionYear, (c == null ? null : record.get(c.getPath())));
			
			
			c = (org.dratenor.connect.Concept) attr.factoryConcepts.get(new Integer(
					27));
			m.put(c_recordBasis, (c == null ? null : record.get(c.getPath())));
			
			c = (org.dratenor.connect.Concept) attr.factoryConcepts.get(new Integer(
					201));
			// The factory concept only decides whether a value is read; the path itself is fixed
			// rather than taken from c.
			m.put(c_higherTaxonRank, (c == null ? null : record.get("Unit/Identifications/Identification/Result/TaxonIdentified/HigherTaxa/HigherTaxon/HigherTaxonRank")));
			
			c = (org.dratenor.connect.Concept) attr.factoryConcepts.get(new Integer(
					200));
			 
			// replaceFirst treats "." as a regular expression that matches any character, so the
			// first character of the path is dropped before it is appended to "Unit/Gathering".
			m.put(c_ISO3166Code, (c == null ? null : record.get("Unit/Gathering"+c.getPath().replaceFirst(".", ""))));
				
			

			// Every record shares the same idDefinition list instance.
			attr.recordSet.addRecord(new RamRecord(attr.idDefinition, m));
		}

		
	}
}
