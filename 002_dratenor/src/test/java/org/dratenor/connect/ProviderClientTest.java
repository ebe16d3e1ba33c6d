/*
 * Each request factory is run against the provider that TestProvider starts, and every request
 * goes through TestProvider.run, which submits it to a pool and blocks until it finishes. Paged
 * requests all follow one cycle: run, check atEndOfRecords, call prepareForMoreRecords, then run
 * the same request object again, so the request carries its own paging state between calls. The
 * DiGIRClient tests send System.out to a buffer while main runs and search what it printed. The
 * last test shows that a pool asked to terminate in the middle of a request refuses at first but
 * still lets that request complete.
 */
package org.dratenor.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.dratenor.connect.biocase.ABCD206RequestFactory;
import org.dratenor.connect.digir.DwC12RequestFactory;
import org.dratenor.connect.digir.DwC20RequestFactory;
import org.dratenor.tools.DiGIRClient;
import org.junit.Test;

/**
 * Metadata, inventories and searches through the request factories against the provider
 * stand-in, page by page.
 */
public class ProviderClientTest {

  /**
   * Turns records into values that can be compared: an inventory record gives its concept value
   * and any other record is cast to SODetailRecord for its record id, so a list holding some other
   * record type would throw ClassCastException.
   */
  private static List values(List records) throws Exception {
    List values = new ArrayList();
    for (int i = 0; i < records.size(); i++) {
      Object record = records.get(i);
      values.add(record instanceof SOInventoryRecord ? ((SOInventoryRecord) record).getValue()
          : ((SODetailRecord) record).getRecordId());
    }
    return values;
  }

  @Test
  public void digirMetadataInventoryAndSearch() throws Exception {
    String url = TestProvider.url() + "/digir";
    RequestFactory factory = DwC12RequestFactory.getInstance();

    // Metadata returns one record per resource; index 0 is birds, whose 15 records are what make
    // the inventory and search below span two pages.
    List resources = TestProvider.run(factory.createMetadataRequest(0, url, -1, Request.PRIORITY_NORMAL)).getRecords();
    MetadataRecord birds = (MetadataRecord) resources.get(0);
    assertEquals("birds", birds.getResourceCode());
    assertEquals(15, birds.getResourceRecordCount());
    assertEquals(DwC12RequestFactory.CONCEPTUAL_SCHEMA, birds.getResourceConceptualSchema());

    SOInventoryRequest inventory = factory.createSOInventoryRequest(0, url, -1, Request.PRIORITY_NORMAL, "birds",
        Concept.ID_CATALOGNUMBER, true);
    List first = TestProvider.run(inventory).getRecords();
    // Of 15 catalogue numbers, the first page holds 10, each counted once, so the inventory is not
    // yet at its end.
    assertEquals(10, first.size());
    assertEquals(1, ((SOInventoryRecord) first.get(0)).getCount());
    assertFalse(inventory.atEndOfRecords());
    // prepareForMoreRecords leaves the last value seen, B010, in the request, so the second run
    // starts at B011, returns the remaining 5 and reaches the end.
    inventory.prepareForMoreRecords();
    assertEquals("B010", inventory.getLastConceptValue());
    List second = TestProvider.run(inventory).getRecords();
    assertEquals("B011", values(second).get(0));
    assertEquals(5, second.size());
    assertTrue(inventory.atEndOfRecords());

    // A country search with operator 0; limit 3 splits the five Spanish records into B011 to B013
    // and then B014 to B015.
    SODetailRequest search = factory.createSODetailRequest(0, url, -1, Request.PRIORITY_NORMAL, "birds",
        Concept.ID_COUNTRY, "Spain", 0);
    search.setLimit(3);
    List page = TestProvider.run(search).getRecords();
    assertEquals("[B011, B012, B013]", values(page).toString());
    SODetailRecord record = (SODetailRecord) page.get(0);
    assertEquals("Buteo buteo", record.getScientificName());
    // Latitude comes back as a Float, so the expected value is boxed from a float literal for
    // equals to match.
    assertEquals(new Float(40.42f), record.getLatitude());
    assertFalse(search.atEndOfRecords());
    search.prepareForMoreRecords();
    assertEquals("[B014, B015]", values(TestProvider.run(search).getRecords()).toString());
    assertTrue(search.atEndOfRecords());
  }

  @Test
  public void digirDialectAndFilters() throws Exception {
    String url = TestProvider.url() + "/digir";
    RequestFactory factory = DwC20RequestFactory.getInstance();
    // The range filter on scientific name, from Canis aureus to Canis lupus, selects the six
    // mammals M007 to M012.
    SODetailRequest search = factory.createSODetailRequest(0, url, -1, Request.PRIORITY_NORMAL, "mammals",
        factory.buildRangeFilter(Concept.ID_SCIENTIFICNAME, "Canis aureus", "Canis lupus"));
    assertEquals("[M007, M008, M009, M010, M011, M012]", values(TestProvider.run(search).getRecords()).toString());
    // The same request object is reused with a new value and operator 1, and only the first hit's
    // longitude is checked.
    search.setValue("Canis%");
    search.setOperator(1);
    SODetailRecord record = (SODetailRecord) TestProvider.run(search).getRecords().get(0);
    assertEquals(new Float(13.9f), record.getLongitude());

    // An unknown resource still gives a response, because run throws only when the response is
    // null; the failure appears among the error-severity processing errors.
    SODetailRequest unknown = factory.createSODetailRequest(0, url, -1, Request.PRIORITY_NORMAL, "fish",
        Concept.ID_SCIENTIFICNAME, "x", 0);
    assertTrue(TestProvider.run(unknown).getProcessingErrors(Response.SEVERITY_ERROR).contains("Unknown resource"));
  }

  @Test
  public void biocaseMetadataScanAndSearch() throws Exception {
    String url = TestProvider.url() + "/biocase";
    RequestFactory factory = ABCD206RequestFactory.getInstance();

    // BioCASe metadata yields a single dataset, and its resource code, "Herbarium specimens", is
    // the resource name the search below uses.
    MetadataRequest metadata = factory.createMetadataRequest(0, url, -1, Request.PRIORITY_NORMAL);
    List datasets = TestProvider.run(metadata).getRecords();
    assertEquals(1, datasets.size());
    MetadataRecord herbarium = (MetadataRecord) datasets.get(0);
    assertEquals("Herbarium specimens", herbarium.getResourceCode());
    assertEquals("carl@herbarium.example", herbarium.getResourceEmail());

    // The scan request is built from the metadata record alone; the test expects 7 values,
    // including the mixed-case "prunus Spinosa" exactly as written.
    SOInventoryRequest scan = factory.createSOInventoryRequest(herbarium);
    List names = values(TestProvider.run(scan).getRecords());
    assertEquals(7, names.size());
    assertTrue(names.contains("prunus Spinosa"));

    // "Rosa*" with operator 1 and limit 2 gives H008 and H009, then H010 and the end; the first
    // hit also carries its family, kingdom and a date whose toString is yyyy-mm-dd.
    SODetailRequest search = factory.createSODetailRequest(0, url, -1, Request.PRIORITY_NORMAL,
        "Herbarium specimens", Concept.ID_SCIENTIFICNAME, "Rosa*", 0);
    search.setOperator(1);
    search.setLimit(2);
    List page = TestProvider.run(search).getRecords();
    assertEquals("[H008, H009]", values(page).toString());
    SODetailRecord record = (SODetailRecord) page.get(0);
    assertEquals("Rosaceae", record.getFamily());
    assertEquals("Plantae", record.getKingdom());
    assertEquals("2000-06-12", record.getDate().toString());
    assertFalse(search.atEndOfRecords());
    search.prepareForMoreRecords();
    assertEquals("[H010]", values(TestProvider.run(search).getRecords()).toString());
    assertTrue(search.atEndOfRecords());
  }

  /** Runs DiGIRClient as the README does from 002_dratenor and gives what it logs to the console. */
  private static String digirClient(String[] args) throws Exception {
    // System.out is replaced by a UTF-8 buffer and restored in finally, so an exception from main
    // cannot leave later tests writing into the buffer.
    PrintStream console = System.out;
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    System.setOut(new PrintStream(log, true, "UTF-8"));
    try {
      DiGIRClient.main(args);
    } finally {
      System.setOut(console);
    }
    return log.toString("UTF-8");
  }

  @Test
  public void digirClientListsResourcesInventoryAndRecordsWithCounts() throws Exception {
    // Arguments are the URL, the resource and a scientific name; the output must list the
    // resources with their counts, the inventory names with their counts, and then the matching
    // record. The text is passed as the assertion message so that a failure shows the whole log.
    String text = digirClient(new String[] {TestProvider.url() + "/digir", "birds", "Parus major"});
    assertTrue(text, text.contains("    birds (15 records)\n    mammals (12 records)"));
    assertTrue(text, text.contains("    Buteo buteo (3 records)\n    Cyanistes caeruleus (2 records)"));
    assertTrue(text, text.contains("Parus major : 2001-05-12 : Germany (13.4,52.52)"));
  }

  @Test(timeout = 30000)
  public void digirClientPassesOverAnUnknownOption() throws Exception {
    // A leading unknown option must be skipped rather than read as the URL; the timeout fails the
    // test if the client hangs.
    String text = digirClient(new String[] {"-x", TestProvider.url() + "/digir", "birds", "Parus major"});
    assertTrue(text, text.contains("Parus major : 2001-05-12 : Germany (13.4,52.52)"));
  }

  @Test(timeout = 30000)
  public void poolsTerminatedDuringARequestEndOnceItIsDone() throws Exception {
    // A bare server socket with backlog 1 accepts the pool's connection but never answers, so the
    // request stays in flight.
    ServerSocket provider = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    ConnectionPool pool = new ConnectionPool("terminated during a request", 1);
    Request request = DwC12RequestFactory.getInstance().createMetadataRequest(0,
        "http://127.0.0.1:" + provider.getLocalPort() + "/digir", -1, Request.PRIORITY_NORMAL);
    pool.submit(request);
    Socket reply = provider.accept();
    // terminate returns false while the request is still running; closing both sockets then ends
    // the exchange, so waitForResponse can return, and the timeout fails the test if the request
    // or the pools never finish.
    assertFalse(pool.terminate());
    provider.close();
    reply.close();
    request.waitForResponse();
    ConnectionPool.terminateAll();
  }
}
