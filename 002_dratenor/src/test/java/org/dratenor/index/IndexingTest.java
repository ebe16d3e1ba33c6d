/*
 * Tests the indexer against the server that TestIndex.load starts on the shipped records. Each
 * test first empties the database, loads the registry and keeps the list of occurrences that the
 * server answers from. The first test indexes, checks record counts, a taxon's parents and higher
 * ranks, and a record's place and date. It then removes the first occurrence from the list and
 * indexes again, expecting that record to be deleted and one more indexer event to be written. The
 * second test shows that TaxonTool returns a taxon that is already stored instead of writing a new
 * one.
 */
package org.dratenor.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.dratenor.config.Configuration;
import org.dratenor.db.BioRecordDataBean;
import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.IndexerEventDataBean;
import org.dratenor.db.ResourceDataBean;
import org.dratenor.db.TaxonDataBean;
import org.dratenor.tools.TaxonTool;
import org.dratenor.util.TaxonIdentifier;
import org.junit.Before;
import org.junit.Test;


/**
 * The detector finds the resources of the registered services on the provider stand-in, and
 * their records are indexed into MariaDB.
 */
public class IndexingTest {

  private DataBeanFactory factory;
  /**
   * This is the same list the server was started with. Removing from it is how the second indexing
   * run sees a record disappear.
   */
  private List occurrences;

  @Before
  public void setUp() throws Exception {
    occurrences = TestIndex.load("");
    // This factory belongs to the configuration that TestIndex.load loaded last, which carries the
    // registry URL.
    factory = Configuration.currentConfiguration().getDataBeanFactory();
  }

  @Test
  public void indexesTheResourcesOfTheRegisteredServices() throws Exception {
    TestIndex.index();
    assertEquals(3, factory.getResourceDataBeanCount());
    ResourceDataBean birds = (ResourceDataBean) factory.getResourceDataBeansById("birds").get(0);
    assertEquals("Bird collection", birds.getName());
    // Every one of the 42 records has a place and a date, but only 2 have an image.
    assertEquals(42, factory.getBioRecordDataBeanCount());
    assertEquals(42, factory.getGeoRecordDataBeanCount());
    assertEquals(42, factory.getTemporalRecordDataBeanCount());
    assertEquals(2, factory.getImageRecordDataBeanCount());
    assertEquals(3, factory.getIndexerEventDataBeanCount());

    BioRecordDataBean first = factory.getBioRecordDataBeanByResourceAndId(birds.getKey(), "B001");
    TaxonDataBean parus = factory.getTaxonDataBean(first.getTaxonKey());
    assertEquals("Parus major", parus.getCanonical());
    assertEquals("Parus", ((TaxonDataBean) factory.getTaxonDataBeansByChild(parus.getKey()).get(0)).getCanonical());
    List higher = new ArrayList();
    // The higher taxa come highest rank first and end at the genus, which gives the list shown in
    // the assertion below.
    for (Object taxon : factory.getHigherTaxonDataBeansByTaxon(parus.getKey())) {
      higher.add(((TaxonDataBean) taxon).getCanonical());
    }
    assertEquals("[Animalia, Chordata, Aves, Passeriformes, Paridae, Parus]", higher.toString());
    // Float is compared as an object, so the stored latitude must equal 52.52f exactly.
    assertEquals(new Float(52.52f), factory.getGeoRecordDataBeanByBioRecordKey(first.getKey()).getLatitude());
    assertEquals("2001-05-12", factory.getTemporalRecordDataBeanByBioRecordKey(first.getKey()).getDate().toString());
    // The herbarium resource is found by the id "Herbarium specimens" and not by a short id like
    // "birds".
    ResourceDataBean herbarium = (ResourceDataBean) factory.getResourceDataBeansById("Herbarium specimens").get(0);
    assertEquals(1, factory.getTaxonDataBeansByCanonical("Rosa canina").size());
    assertEquals(15, factory.getBioRecordDataBeanCountForResource(herbarium.getKey()));

    // the provider loses a record: its resource changes, and the record goes
    occurrences.remove(0);
    // Second run: with B001 gone, the record count falls from 42 to 41 and the geo count falls
    // with it. One more event is written, taking the count from 3 to 4.
    TestIndex.index();
    assertEquals(41, factory.getBioRecordDataBeanCount());
    assertNull(factory.getBioRecordDataBeanByResourceAndId(birds.getKey(), "B001"));
    assertEquals(41, factory.getGeoRecordDataBeanCount());
    assertEquals(4, factory.getIndexerEventDataBeanCount());
    List events = factory.getIndexerEventDataBeansByServiceKey(birds.getServiceKey());
    // The last event for the birds service must be the one just written, for the birds resource,
    // with 14 modified records and 1 removed.
    IndexerEventDataBean event = (IndexerEventDataBean) events.get(events.size() - 1);
    assertEquals(birds.getKey(), event.getResourceKey());
    assertEquals(14, event.getModified());
    assertEquals(1, event.getRemoved());
  }

  @Test
  public void taxonToolFindsAnExistingTaxon() throws Exception {
    // The taxon is written before the lookup, so the key that getTaxon returns must be this
    // taxon's own key.
    TaxonDataBean existing = factory.createTaxonDataBean();
    existing.setCanonical("Testus existens");
    existing.setGeneric("Testus");
    existing.setSpecific("existens");
    existing.setRankKey(1900);
    existing.write();
    TaxonIdentifier identifier = new TaxonIdentifier(new String[5], "Testus", "existens", null, null, null);
    assertEquals(existing.getKey(), TaxonTool.getTaxon(identifier, 0, true, true).getKey());
    // There is still exactly one taxon with this name, so the lookup did not add a duplicate.
    assertEquals(1, factory.getTaxonDataBeansByCanonical("Testus existens").size());
  }
}
