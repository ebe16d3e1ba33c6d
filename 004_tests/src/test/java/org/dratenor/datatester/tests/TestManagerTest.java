/*
 * Checks that TestManager loads test definitions against the concepts file, lists and selects
 * tests, runs them on records and record sets, and refuses bad configurations with the exact
 * exception class expected. The static helpers resource, record and recordSet are shared with
 * DataTestsTest. record builds a RamRecord from "concept=value" strings, and recordSet declares
 * the set with the first record's concepts. Bad configurations are written to files in a folder
 * that the TemporaryFolder rule manages.
 */
package org.dratenor.datatester.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.dratenor.datatester.AssignedTag;
import org.dratenor.datatester.Concept;
import org.dratenor.datatester.KnownConcepts;
import org.dratenor.datatester.RamRecord;
import org.dratenor.datatester.RamRecordSet;
import org.dratenor.datatester.ResultManager;
import org.dratenor.datatester.Target;
import org.dratenor.datatester.TestManager;
import org.dratenor.datatester.exception.TestConfigurationException;
import org.dratenor.datatester.exception.TestInitializationException;
import org.dratenor.datatester.exception.TestProcessingException;
import org.dratenor.datatester.exception.UnableToLoadConceptsException;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loading concepts and tests from their XML files, running tests and reading the results.
 */
public class TestManagerTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so files made by write
     * never outlive a test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private KnownConcepts knownConcepts;
    private TestManager manager;

    static File resource(String name) {
        // Turns a classpath resource into a File. This only works while the resource lies in a
        // directory rather than inside a jar.
        return new File(TestManagerTest.class.getResource("/" + name).getFile());
    }

    /** A record of "concept=value" pairs, identified by its CatalogNumber. */
    static RamRecord record(KnownConcepts knownConcepts, String... pairs) throws Exception {
        Map data = new java.util.HashMap();
        for (int i = 0; i < pairs.length; i++) {
            // Splits at the first = only, so a value may itself contain =.
            String[] pair = pairs[i].split("=", 2);
            Concept concept = knownConcepts.getConcept(pair[0]);
            Object value = pair[1];
            // The literal text "null" gives a missing value.
            if (pair[1].equals("null")) {
                value = null;
            } else if (concept.getDataType() == org.dratenor.datatester.DataType.DOUBLE) {
                value = Double.valueOf(pair[1]);
            }
            data.put(concept, value);
        }
        // Every record is identified by CatalogNumber alone.
        return new RamRecord(Arrays.asList(knownConcepts.getConcept("CatalogNumber")), data);
    }

    static RamRecordSet recordSet(RamRecord... records) throws Exception {
        // The set is declared with the first record's concepts only. An empty argument list fails
        // on records[0].
        RamRecordSet recordSet = new RamRecordSet(new HashSet(records[0].getConcepts()));
        for (int i = 0; i < records.length; i++) {
            recordSet.addRecord(records[i]);
        }
        return recordSet;
    }

    @Before
    public void load() throws Exception {
        knownConcepts = new KnownConcepts(resource("concepts.xml"));
        manager = new TestManager(resource("tests.xml"), knownConcepts);
    }

    @Test
    public void loadsAndListsTests() throws Exception {
        Map all = manager.getAllTests();
        // The key order is asserted, so getAllTests must give the tests in this fixed order.
        assertEquals(Arrays.asList("01", "02", "03", "04", "05", "06"), Arrays.asList(all.keySet().toArray()));
        assertEquals("Checks that the value of \"ScientificName\" matches the regular expression: "
            + "[A-Z][a-z]+ [a-z]+.*", all.get("01"));
        assertEquals("Checks that the value of \"ScientificName\" contains the value of \"Genus\": "
            + "records that break the relation are tagged.", all.get("02"));

        Set concepts = new HashSet();
        concepts.add(knownConcepts.getConcept("ScientificName"));
        concepts.add(knownConcepts.getConcept("Country"));
        // Test 02 also uses Genus, which is not among the given concepts, so only 01 and 03 are
        // possible.
        assertEquals(new HashSet(Arrays.asList("01", "03")), manager.getPossibleTests(concepts).keySet());
    }

    @Test
    public void runsTestsAndGivesFreshResultsForEachRun() throws Exception {
        RamRecord bad = record(knownConcepts, "CatalogNumber=1", "ScientificName=puma", "Genus=Puma");
        RamRecord good = record(knownConcepts, "CatalogNumber=2", "ScientificName=Puma concolor", "Genus=Puma");

        // "puma" fails test 01's pattern, and it does not contain "Puma" either, so both tests tag
        // it and the run fails.
        assertFalse(manager.test(recordSet(bad, good), Arrays.asList("01", "02")));
        Map results = manager.getResults();
        ResultManager regexp = (ResultManager) results.get("01");
        assertEquals(1, regexp.getAssignedTags().size());
        AssignedTag tag = (AssignedTag) regexp.getAssignedTags().iterator().next();
        assertEquals("mismatch", tag.getTag().getId());
        assertEquals(bad, tag.getTarget().getRecords()[0]);
        // a one-record target without concepts finds the tags on that record
        assertEquals(1, regexp.getAssignedTags(new Target(bad)).size());
        assertTrue(regexp.isTagged(new Target(bad), "mismatch"));
        // The record's id concept appears in the result XML as an id element.
        assertTrue(regexp.getXml().contains("<id concept=\"CatalogNumber\">1</id>"));
        assertEquals(1, ((ResultManager) results.get("02")).getAssignedTags().size());

        // A later run replaces the earlier results: 01 on the good record alone leaves them empty.
        assertTrue(manager.test(good, Arrays.asList("01")));
        assertTrue(((ResultManager) manager.getResults().get("01")).isEmpty());
    }

    @Test
    public void staysUsableAfterAFailingRun() throws Exception {
        RamRecord withoutGenus = record(knownConcepts, "CatalogNumber=1", "ScientificName=Puma concolor");
        try {
            // Test 02 needs Genus, which this record lacks.
            manager.test(withoutGenus, Arrays.asList("02"));
            fail("a record without a mandatory concept cannot be tested");
        } catch (TestProcessingException expected) {
        }
        assertTrue(manager.test(withoutGenus, Arrays.asList("01")));
        // After the failed run, only the test run last shows up in the results.
        assertEquals(1, manager.getResults().size());

        try {
            // One unknown id refuses the whole list, even though 01 is valid.
            manager.test(recordSet(withoutGenus), Arrays.asList("01", "NOPE"));
            fail("an unknown test id is refused");
        } catch (TestProcessingException expected) {
        }
        assertTrue(manager.test(recordSet(withoutGenus), Arrays.asList("01")));
        assertEquals(1, manager.getResults().size());
    }

    @Test
    public void rejectsBadConfigurations() throws Exception {
        // A valid DateTest definition; the variants below break it in one place each.
        String test = "<test id=\"01\" class=\"org.dratenor.datatester.tests.DateTest\">"
            + "<parameter name=\"dateSource\"><value v=\"CollectionDate\"/></parameter></test>";
        // No tests, a test without a class, a duplicate id and an unknown class are configuration
        // errors.
        assertConfigurationError("<tests/>", TestConfigurationException.class);
        assertConfigurationError("<tests><test id=\"01\"/></tests>", TestConfigurationException.class);
        assertConfigurationError("<tests>" + test + test + "</tests>", TestConfigurationException.class);
        assertConfigurationError("<tests><test id=\"01\" class=\"no.such.Test\"/></tests>",
            TestConfigurationException.class);
        // A missing dateSource, an unknown concept and two date concepts instead of one or three
        // fail when the test is initialized.
        assertConfigurationError("<tests><test id=\"01\" class=\"org.dratenor.datatester.tests.DateTest\"/></tests>",
            TestInitializationException.class);
        assertConfigurationError("<tests>" + test.replace("CollectionDate", "Unknown") + "</tests>",
            TestInitializationException.class);
        assertConfigurationError("<tests>" + test.replace("CollectionDate", "CollectionYear,CollectionMonth")
            + "</tests>", TestInitializationException.class);
        try {
            // "date" is none of the concept types string, integer or double.
            new KnownConcepts(write("<concepts><concept id=\"a\" type=\"date\"/></concepts>"));
            fail("unknown data type");
        } catch (UnableToLoadConceptsException expected) {
        }
    }

    private void assertConfigurationError(String xml, Class expected) throws IOException {
        try {
            new TestManager(write(xml), knownConcepts);
            fail("accepted " + xml);
        } catch (Exception exception) {
            // The exact class is compared, so a subclass of the expected exception fails the
            // assertion.
            assertEquals(xml, expected, exception.getClass());
        }
    }

    private File write(String xml) throws IOException {
        File file = folder.newFile();
        FileWriter writer = new FileWriter(file);
        writer.write(xml);
        // Closed before the file is returned, so the manager reads the whole text.
        writer.close();
        return file;
    }
}
