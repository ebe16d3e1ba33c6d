/*
 * Runs each test configured in tests.xml on small in-memory record sets and checks which tags it
 * assigns. run executes one test through TestManager and turns each assigned tag into
 * "tagId:CatalogNumber", or just the tag id when its target has no records, so results compare as
 * plain lists. The records come from TestManagerTest's shared helpers, keyed by CatalogNumber.
 */
package org.dratenor.datatester.tests;

import static org.dratenor.datatester.tests.TestManagerTest.record;
import static org.dratenor.datatester.tests.TestManagerTest.recordSet;
import static org.dratenor.datatester.tests.TestManagerTest.resource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.dratenor.datatester.AssignedTag;
import org.dratenor.datatester.GenericRecordSet;
import org.dratenor.datatester.KnownConcepts;
import org.dratenor.datatester.RamRecord;
import org.dratenor.datatester.ResultManager;
import org.dratenor.datatester.TestManager;
import org.junit.Before;
import org.junit.Test;

/**
 * Each data test tags the bad records and none of the good ones.
 */
public class DataTestsTest {

    private KnownConcepts kc;
    private TestManager manager;

    /**
     * A fresh manager for each test method, so results never carry over between methods.
     */
    @Before
    public void load() throws Exception {
        kc = new KnownConcepts(resource("concepts.xml"));
        manager = new TestManager(resource("tests.xml"), kc);
    }

    /** Runs one test and gives "tagId:CatalogNumber" for each tag on a record. */
    private List run(String testId, GenericRecordSet recordSet) throws Exception {
        // Only the named test runs, and its results are looked up under that same id.
        manager.test(recordSet, Arrays.asList(testId));
        ResultManager result = (ResultManager) manager.getResults().get(testId);
        List tags = new ArrayList();
        Iterator i = result.getAssignedTags().iterator();
        while (i.hasNext()) {
            AssignedTag tag = (AssignedTag) i.next();
            String id = tag.getTag().getId();
            // Tags on the whole set, such as maxDistinctValuesExceeded, have no record and stay
            // bare.
            if (tag.getTarget().hasRecords()) {
                id += ":" + tag.getTarget().getRecords()[0].getStringValue(kc.getConcept("CatalogNumber"));
            }
            tags.add(id);
        }
        return tags;
    }

    @Test
    public void regularExpression() throws Exception {
        // The null name is not tagged; only "puma Concolor", with its lowercase first letter,
        // mismatches.
        assertEquals(Arrays.asList("mismatch:2"), run("01", recordSet(
            record(kc, "CatalogNumber=1", "ScientificName=Puma concolor"),
            record(kc, "CatalogNumber=2", "ScientificName=puma Concolor"),
            record(kc, "CatalogNumber=3", "ScientificName=null"))));
    }

    @Test
    public void stringContainment() throws Exception {
        assertEquals(Arrays.asList("brokenRelation:2"), run("02", recordSet(
            record(kc, "CatalogNumber=1", "ScientificName=Puma concolor", "Genus=Puma"),
            record(kc, "CatalogNumber=2", "ScientificName=Felis catus", "Genus=Puma"))));
    }

    @Test
    public void valueRepetition() throws Exception {
        RamRecord a = record(kc, "CatalogNumber=1", "Country=DE");
        RamRecord b = record(kc, "CatalogNumber=2", "Country=FR");
        // DE, FR, DE holds two distinct countries and gets no tag. DE, FR, ES holds three and gets
        // one set-level tag, not a tag on any record.
        assertEquals(Arrays.asList(), run("03", recordSet(a, b, record(kc, "CatalogNumber=3", "Country=DE"))));
        assertEquals(Arrays.asList("maxDistinctValuesExceeded"),
            run("03", recordSet(a, b, record(kc, "CatalogNumber=3", "Country=ES"))));
    }

    @Test
    public void numericOutlierTagsTheRecordHoldingTheOutlier() throws Exception {
        // nulls sort first and the zero is ignored: the tags must still land on the record
        // holding the outlier
        List records = new ArrayList();
        records.add(record(kc, "CatalogNumber=n", "Latitude=null"));
        for (int i = -9; i < 20; i++) {
            records.add(record(kc, "CatalogNumber=" + i, "Latitude=" + i));
        }
        // 200 lies far outside the run of values from -9 to 19, so x alone should be tagged.
        records.add(record(kc, "CatalogNumber=x", "Latitude=200"));
        List tags = run("04", recordSet((RamRecord[]) records.toArray(new RamRecord[0])));
        assertTrue(tags.toString(), tags.contains("outlier:x"));
        assertEquals(tags.toString(), 1, count(tags, "outlier:"));
        // The acceptable maximum is reported as a tag with no record, so it appears bare.
        assertTrue(tags.contains("maximumAcceptableValue"));
    }

    @Test
    public void itineraryWithDates() throws Exception {
        // Smith moves from 10,10 to 10.1,10.1 to 60,60 over three days. Record 4 has month 13, and
        // its invalidDate tag shows up among test 05's results.
        List tags = run("05", recordSet(
            itinerary("1", "Smith", "2000", "01", "01", "10", "10"),
            itinerary("2", "Smith", "2000", "01", "02", "10.1", "10.1"),
            itinerary("3", "Smith", "2000", "01", "03", "60", "60"),
            itinerary("4", "Jones", "2000", "13", "01", "10", "10"),
            itinerary("5", "Jones", "2001", "01", "01", "10", "10")));
        assertEquals(tags.toString(), 1, count(tags, "itineraryOutlier:"));
        assertTrue(tags.toString(), tags.contains("itineraryOutlier:2"));
        assertTrue(tags.toString(), tags.contains("invalidDate:4"));
    }

    @Test
    public void itineraryStartsANewPersonAtASkippedRecord() throws Exception {
        // Smith's first record has an invalid month and is skipped, so Smith's itinerary begins at
        // record 3 and no jump from Jones's position is measured.
        List tags = run("05", recordSet(
            itinerary("1", "Jones", "2000", "01", "01", "10", "10"),
            itinerary("2", "Smith", "2000", "13", "01", "10", "10"),
            itinerary("3", "Smith", "2000", "01", "02", "60", "60")));
        assertEquals(tags.toString(), 0, count(tags, "itineraryOutlier:"));
    }

    @Test
    public void date() throws Exception {
        // 28 February 2001 parses, 30 February fails under the strict parser, and the null date
        // counts as missing.
        assertEquals(Arrays.asList("invalidDate:2", "invalidDate:3"), run("06", recordSet(
            record(kc, "CatalogNumber=1", "CollectionDate=2001-02-28"),
            record(kc, "CatalogNumber=2", "CollectionDate=2001-02-30"),
            record(kc, "CatalogNumber=3", "CollectionDate=null"))));
        // On a single record, test returns false once the date tag is assigned.
        assertFalse(manager.test(record(kc, "CatalogNumber=4", "CollectionDate=yesterday"), Arrays.asList("06")));
        manager.getResults();
    }

    private RamRecord itinerary(String id, String person, String y, String m, String d, String lat, String lon)
        throws Exception {
        return record(kc, "CatalogNumber=" + id, "Collector=" + person, "CollectionYear=" + y,
            "CollectionMonth=" + m, "CollectionDay=" + d, "Latitude=" + lat, "Longitude=" + lon);
    }

    /**
     * Counts the entries that start with the prefix, such as "outlier:".
     */
    private static int count(Collection tags, String prefix) {
        int n = 0;
        for (Iterator i = tags.iterator(); i.hasNext();) {
            if (((String) i.next()).startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }
}
