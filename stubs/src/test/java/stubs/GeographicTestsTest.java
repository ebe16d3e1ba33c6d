/*
 * Runs the elevation, geographic and probability tests through a TestManager built from the geo
 * concept and test resources. Each record holds one catalogue number plus the given concept
 * values, and DOUBLE concepts are parsed from their text. The assigned tag ids are then compared,
 * with each additional tag written as id=value.
 */
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dratenor.datatester.AssignedTag;
import org.dratenor.datatester.Concept;
import org.dratenor.datatester.DataType;
import org.dratenor.datatester.KnownConcepts;
import org.dratenor.datatester.RamRecord;
import org.dratenor.datatester.ResultManager;
import org.dratenor.datatester.TestManager;
import org.junit.Before;
import org.junit.Test;

/**
 * The elevation, geographic and probability tests with the stand-in readers, through the test
 * manager.
 */
public class GeographicTestsTest {

    private KnownConcepts kc;
    private TestManager manager;

    @Before
    public void load() throws Exception {
        kc = new KnownConcepts(new File(getClass().getResource("/geo-concepts.xml").getFile()));
        manager = new TestManager(new File(getClass().getResource("/geo-tests.xml").getFile()), kc);
    }

    private RamRecord record(Object... pairs) throws Exception {
        Map data = new HashMap();
        data.put(kc.getConcept("CatalogNumber"), "1");
        for (int i = 0; i < pairs.length; i += 2) {
            Concept concept = kc.getConcept((String) pairs[i]);
            Object value = pairs[i + 1];
            data.put(concept, concept.getDataType() == DataType.DOUBLE && value != null
                ? Double.valueOf(value.toString()) : value);
        }
        return new RamRecord(Arrays.asList(kc.getConcept("CatalogNumber")), data);
    }

    /** Runs a test on one record and gives the ids of its tags, with the additional ones. */
    private List tags(String test, RamRecord record) throws Exception {
        manager.test(record, Arrays.asList(test));
        ResultManager result = (ResultManager) manager.getResults().get(test);
        List ids = new ArrayList();
        for (Iterator i = result.getAssignedTags().iterator(); i.hasNext();) {
            AssignedTag tag = (AssignedTag) i.next();
            ids.add(tag.getTag().getId());
            for (Iterator j = tag.getAdditionalTags().iterator(); j.hasNext();) {
                AssignedTag additional = (AssignedTag) j.next();
                ids.add(additional.getTag().getId() + "=" + additional.getValue());
            }
        }
        return ids;
    }

    @Test
    public void elevation() throws Exception {
        // the cell of 8.5 E, 45.5 N lies at 2400 m; no other cell centre is within 10 km
        assertEquals(Arrays.asList(), tags("elevation", record("Longitude", 8.5, "Latitude", 45.5,
            "MinimumElevation", 2300, "MaximumElevation", 2500)));
        assertEquals(Arrays.asList("elevationError", "calculatedElevation=2400.0", "calculatedMinimumElevation=2400.0",
            "calculatedMaximumElevation=2400.0"), tags("elevation", record("Longitude", 8.5, "Latitude", 45.5,
            "MinimumElevation", 10, "MaximumElevation", 50)));
        assertEquals(Arrays.asList("noData"), tags("elevation", record("Longitude", 14.5, "Latitude", 44.5,
            "MinimumElevation", 0, "MaximumElevation", 0)));
    }

    @Test
    public void geographic() throws Exception {
        assertEquals(Arrays.asList(), tags("geographic", record("Longitude", 13.4, "Latitude", 52.5, "Country", "Germany")));
        List tags = tags("geographic", record("Longitude", 2.35, "Latitude", 48.86, "Country", "Germany"));
        assertEquals("geographicError", tags.get(0));
        assertEquals("mappedFeature=France", tags.get(1));
        assertTrue(tags.get(2).toString(), tags.get(2).toString().startsWith("distance=266.9"));
        assertEquals(Arrays.asList("geographicError", "marine=null"),
            tags("geographic", record("Longitude", -30, "Latitude", 40, "Country", "Spain")).subList(0, 2));
        // a record without coordinates is passed over, and the next one is still tested
        assertTrue(manager.test(record("Longitude", null, "Latitude", null, "Country", "Spain"), Arrays.asList("geographic")));
        manager.getResults();
    }

    @Test
    public void probability() throws Exception {
        assertEquals(Arrays.asList(), tags("probability", record("Country", "Germany", "Family", "Paridae")));
        assertEquals(Arrays.asList("lowprobability"), tags("probability", record("Country", "Spain", "Family", "Paridae")));
        assertFalse(manager.test(record("Country", "Italy", "Family", "Felidae"), Arrays.asList("probability")));
        manager.getResults();
    }
}
