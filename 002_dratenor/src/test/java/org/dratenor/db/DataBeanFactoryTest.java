/*
 * Tests the data bean factory against the database that TestDatabase supplies. Each test gets the
 * factory in setUp, writes the rows it needs through small create-and-write helpers, then checks
 * the factory's queries, mostly by comparing ordered lists of keys. The shared fixture built by
 * taxonomy() is a five-taxon tree: direct parents are linked with status 1, further ancestors with
 * status 2, and one synonym with status 7. record() adds an occurrence together with a
 * georeference row whose coordinates are set only when a latitude is given. Relationships and
 * records need the keys that write() assigns, so taxa are always written before anything that
 * points at them.
 */
package org.dratenor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The beans and the requests of the data bean factory on MariaDB.
 */
public class DataBeanFactoryTest {

  /**
   * A fresh scratch folder for each test; only the generator test uses it.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private DataBeanFactory factory;
  private TaxonDataBean animalia, felidae, puma, concolor, felisConcolor;
  /**
   * Cut to whole seconds, so the timestamp read back still equals this value even if the column
   * keeps no milliseconds.
   */
  private Timestamp now = new Timestamp(System.currentTimeMillis() / 1000 * 1000);

  @Before
  public void setUp() throws Exception {
    factory = TestDatabase.factory();
  }

  /** Keys of the beans in a list, in order. */
  private static List keys(List beans) {
    List keys = new ArrayList();
    for (int i = 0; i < beans.size(); i++) {
      Object bean = beans.get(i);
      keys.add(new Integer(bean instanceof DataBean ? ((DataBean) bean).getKey() : ((Integer) bean).intValue()));
    }
    return keys;
  }

  private static List keys(DataBean... beans) {
    return keys(Arrays.asList(beans));
  }

  /**
   * The genus is the first word of the canonical name and the specific epithet the second, if
   * there is one; any third word is dropped.
   */
  private TaxonDataBean taxon(String canonical, int rank) throws Exception {
    TaxonDataBean taxon = factory.createTaxonDataBean();
    taxon.setCanonical(canonical);
    taxon.setRankKey(rank);
    String[] parts = canonical.split(" ");
    taxon.setGeneric(parts[0]);
    taxon.setSpecific(parts.length > 1 ? parts[1] : null);
    taxon.write();
    return taxon;
  }

  private void relate(TaxonDataBean from, TaxonDataBean to, int status) throws Exception {
    RelationshipDataBean relationship = factory.createRelationshipDataBean();
    relationship.setFromTaxonKey(from.getKey());
    relationship.setToTaxonKey(to.getKey());
    relationship.setStatusKey(status);
    relationship.setModifiedDate(now);
    relationship.write();
  }

  /** Animalia > Felidae > Puma > Puma concolor, and Felis concolor a synonym of Puma concolor. */
  private void taxonomy() throws Exception {
    // Ranks are passed as plain numbers, and both species share 1900.
    animalia = taxon("Animalia", 100);
    felidae = taxon("Felidae", 1300);
    puma = taxon("Puma", 1600);
    concolor = taxon("Puma concolor", 1900);
    felisConcolor = taxon("Felis concolor", 1900);
    // Each taxon links to its direct parent with status 1 and to every higher ancestor with status
    // 2; Felis concolor has only its status-7 link to Puma concolor and no ancestor links.
    relate(felidae, animalia, 1);
    relate(puma, felidae, 1);
    relate(puma, animalia, 2);
    relate(concolor, puma, 1);
    relate(concolor, felidae, 2);
    relate(concolor, animalia, 2);
    relate(felisConcolor, concolor, 7);
  }

  /**
   * The geo row is written after the record because it needs the record's key; a null latitude
   * also leaves longitude null, which is how the paging test gets records that are not
   * georeferenced.
   */
  private BioRecordDataBean record(int resource, String id, TaxonDataBean taxon, Float latitude) throws Exception {
    BioRecordDataBean record = factory.createBioRecordDataBean();
    record.setResourceKey(resource);
    record.setServiceKey(1);
    record.setId(id);
    record.setTaxonKey(taxon.getKey());
    record.setModifiedDate(now);
    record.write();
    GeoRecordDataBean geo = factory.createGeoRecordDataBean();
    geo.setBioRecordKey(record.getKey());
    geo.setLatitude(latitude);
    geo.setLongitude(latitude == null ? null : new Float(10));
    geo.write();
    return record;
  }

  @Test
  public void beanIsWrittenReadListedUpdatedAndDeleted() throws Exception {
    // The name contains a quote and a backslash, so the round trip shows that both survive writing
    // and reading.
    VernacularDataBean vernacular = factory.createVernacularDataBean();
    vernacular.setTaxonKey(7);
    vernacular.setName("O'Brien's \\ oak");
    vernacular.setModifiedDate(now);
    vernacular.write();
    assertTrue(vernacular.getKey() > 0);

    // The value read back is a different instance that still equals the original, and it starts
    // clean until a setter marks it dirty.
    VernacularDataBean read = factory.getVernacularDataBean(vernacular.getKey());
    assertNotSame(vernacular, read);
    assertEquals(vernacular, read);
    assertEquals(7, read.getTaxonKey());
    assertEquals("O'Brien's \\ oak", read.getName());
    assertEquals(now, read.getModifiedDate());
    assertEquals(keys(vernacular), keys(factory.getVernacularDataBeansByTaxonKey(7)));
    assertFalse(read.isDirty());

    read.setName("Oak");
    assertTrue(read.isDirty());
    read.write();
    assertEquals("Oak", factory.getVernacularDataBean(vernacular.getKey()).getName());
    assertEquals(1, factory.getVernacularDataBeanCount());

    // After delete the count drops to 0, and reading that key throws DatabaseException rather than
    // returning null.
    read.delete();
    assertEquals(0, factory.getVernacularDataBeanCount());
    try {
      factory.getVernacularDataBean(vernacular.getKey());
      fail("a deleted bean cannot be read");
    } catch (DatabaseException expected) {
    }

    // A temporal record written with only a date set is found again by that date.
    TemporalRecordDataBean temporal = factory.createTemporalRecordDataBean();
    temporal.setDate(java.sql.Date.valueOf("2004-05-06"));
    temporal.write();
    assertEquals(keys(temporal), keys(factory.getTemporalRecordDataBeansByDate(java.sql.Date.valueOf("2004-05-06"))));
  }

  @Test
  public void taxonomy_parentsChildrenAncestorsAndNames() throws Exception {
    taxonomy();
    // Only status-1 links make parents and children, so Puma has just one child; the higher-taxa
    // query returns Animalia, Felidae and Puma in that order. The "Pu" initial with offset 0 finds
    // Puma and Puma concolor, and Felidae has 2 accepted descendants because the synonym is not
    // counted.
    assertEquals(keys(concolor), keys(factory.getTaxonDataBeansByParent(puma.getKey())));
    assertEquals(keys(puma), keys(factory.getTaxonDataBeansByChild(concolor.getKey())));
    assertEquals(keys(animalia, felidae, puma), keys(factory.getHigherTaxonDataBeansByTaxon(concolor.getKey())));
    assertEquals(animalia, factory.getKingdomByTaxonKey(concolor.getKey()));
    assertEquals(keys(puma, concolor), keys(factory.getTaxonDataBeansByCanonicalInitial("Pu", 0)));
    assertEquals(keys(concolor), keys(factory.getTaxonDataBeansByGenusSpecies("Puma", "concolor")));
    assertEquals(2, factory.countAcceptedDescendents(felidae.getKey()));
  }

  @Test
  public void synonymy_synonymsAndTheirRecordsBelongToTheAcceptedName() throws Exception {
    taxonomy();
    // Synonyms are looked up from the accepted taxon. A record filed under Felis concolor still
    // comes back when the records of Puma concolor in resource 5 are asked for, with no
    // georeference filter and -1 and 0 as the paging arguments.
    List synonyms = factory.getRelationshipDataBeansByAccepted(concolor.getKey());
    assertEquals(1, synonyms.size());
    assertEquals(felisConcolor.getKey(), ((RelationshipDataBean) synonyms.get(0)).getFromTaxonKey());
    RelationshipWithTaxonDataBean withTaxon =
        (RelationshipWithTaxonDataBean) factory.getRelationshipWithTaxonDataBeansByFromTaxon(felisConcolor.getKey()).get(0);
    assertEquals(concolor, withTaxon.getTaxon());
    BioRecordDataBean record = record(5, "a", felisConcolor, null);
    assertEquals(keys(record), keys(factory.getBioRecordDataBeansByTaxonAndResource(concolor.getKey(), 5, false, -1, 0)));
  }

  @Test
  public void vernacularNamesByTaxonAndInitial() throws Exception {
    taxonomy();
    VernacularDataBean puma1 = vernacular("Puma", 2);
    VernacularDataBean cougar = vernacular("Cougar", 1);
    // Names come back sorted by name, so Cougar comes before Puma although it was written later;
    // moving language 2 to 1 leaves both names under language 1.
    assertEquals(keys(cougar, puma1), keys(factory.getVernacularDataBeansByTaxonKeyOrdered(concolor.getKey())));
    assertEquals(keys(cougar), keys(factory.getVernacularDataBeansByNameInitial("Co", 0)));
    factory.changeVernacularLanguageKey(2, 1);
    assertEquals(2, factory.getVernacularDataBeansByLanguageKey(1).size());
  }

  private VernacularDataBean vernacular(String name, int language) throws Exception {
    VernacularDataBean vernacular = factory.createVernacularDataBean();
    vernacular.setTaxonKey(concolor.getKey());
    vernacular.setName(name);
    vernacular.setLanguageKey(language);
    vernacular.write();
    return vernacular;
  }

  @Test
  public void occurrenceRecordsArePagedAndFilteredByGeoreference() throws Exception {
    taxonomy();
    List records = new ArrayList();
    for (int i = 0; i < 5; i++) {
      // r0, r2 and r4 get latitudes 0, 2 and 4 and r1 and r3 get none, so 3 of the 5 are
      // georeferenced even though one latitude is 0; both paging arguments set to 2 return r2 and
      // r3.
      records.add(record(5, "r" + i, concolor, i % 2 == 0 ? new Float(i) : null));
    }
    assertEquals(keys(records.subList(2, 4)),
        keys(factory.getBioRecordDataBeansByTaxonAndResource(concolor.getKey(), 5, false, 2, 2)));
    assertEquals(3, factory.getBioRecordDataBeansByTaxonAndResource(concolor.getKey(), 5, true, -1, 0).size());
    assertEquals(3, factory.getGeoreferencedGeoRecordDataBeansByTaxonKey(concolor.getKey()).size());
    assertEquals(5, factory.getBioRecordDataBeanCountForResource(5));
    assertEquals(records.get(1), factory.getBioRecordDataBeanByResourceAndId(5, "r1"));
  }

  @Test
  public void countryAndResourceSummaries() throws Exception {
    taxonomy();
    // Resource 5 gets two Puma concolor records, one georeferenced, and resource 6 one Puma
    // record, which gives the full count 2, the georeferenced count 1 and one taxon for each
    // resource (1 + 1 = 2).
    record(5, "a", concolor, new Float(1));
    record(5, "b", concolor, null);
    record(6, "c", puma, new Float(2));
    for (TaxonDataBean taxon : new TaxonDataBean[] {puma, concolor}) {
      TaxonCountryDataBean taxonCountry = factory.createTaxonCountryDataBean();
      taxonCountry.setTaxonKey(taxon.getKey());
      taxonCountry.setCountryKey(3);
      taxonCountry.setHasRecords(true);
      taxonCountry.write();
    }
    assertEquals(keys(puma, concolor), keys(factory.getTaxonDataBeansByCountry(3)));
    // By country alone the order is Puma then Puma concolor; limited to Puma and what lies under
    // it, Puma concolor comes first, and the assertions fix both orders.
    assertEquals(keys(concolor, puma), keys(factory.getTaxonDataBeansByCountryAndAncestor(3, puma.getKey())));
    assertEquals(2, factory.countTaxonDataBeansByCountry(3));
    assertTrue(factory.countryHasRecordsForTaxon(3, concolor.getKey()));

    // Per-taxon record counts are keyed by resource key, so the first entry is resource 5.
    SORecordCountDataBean counts = (SORecordCountDataBean) factory.getSORecordCountDataBeansByTaxonKey(concolor.getKey()).get(0);
    assertEquals(5, counts.getKey());
    assertEquals(2, counts.getFullCount());
    assertEquals(1, counts.getGeoreferencedCount());
    assertEquals(2, factory.countTaxaForResource(5) + factory.countTaxaForResource(6));
  }

  private ServiceDataBean service(ProviderDataBean provider, String uuid, int serviceClass) throws Exception {
    ServiceDataBean service = factory.createServiceDataBean();
    service.setProviderKey(provider.getKey());
    service.setUuid(uuid);
    service.setServiceClassKey(serviceClass);
    service.write();
    return service;
  }

  private ProviderDataBean provider(String uuid, String name) throws Exception {
    ProviderDataBean provider = factory.createProviderDataBean();
    provider.setUuid(uuid);
    provider.setName(name);
    provider.write();
    return provider;
  }

  @Test
  public void registryLookups() throws Exception {
    ProviderDataBean museum = provider("p-1", "Museum");
    ProviderDataBean herbarium = provider("p-2", "Herbarium");
    // Only the museum has a service of class 2, so the class lookup returns it alone; the resource
    // added now must appear in the latest resources for argument 7.
    ServiceDataBean occurrences = service(museum, "s-1", 2);
    service(herbarium, "s-2", 3);
    ResourceDataBean resource = factory.createResourceDataBean();
    resource.setServiceKey(occurrences.getKey());
    resource.setId("birds");
    resource.setAdded(now);
    resource.write();

    assertEquals(museum, factory.getProviderDataBeanByUuid("p-1"));
    assertEquals(2, factory.getAllProviderDataBeans().size());
    assertEquals(keys(museum), keys(factory.getAllProviderDataBeansForServiceClass(2)));
    assertEquals(resource, factory.getResourceDataBeanByServiceKeyAndId(occurrences.getKey(), "birds"));
    assertEquals(keys(resource), keys(factory.getLatestResourceDataBeans(7)));
  }

  @Test
  public void removingAProviderRemovesItsServicesResourcesAndRecords() throws Exception {
    taxonomy();
    ProviderDataBean museum = provider("p-1", "Museum");
    ServiceDataBean service = service(museum, "s-1", 2);
    BioRecordDataBean record = record(5, "a", concolor, new Float(1));
    // The record is moved onto the new service and written again, so removing the provider reaches
    // it through that service.
    record.setServiceKey(service.getKey());
    record.write();
    ResourceDataBean resource = factory.createResourceDataBean();
    resource.setServiceKey(service.getKey());
    resource.write();

    // Removing the provider also removes its service, its resource, the record and its geo row,
    // while all five taxa remain.
    factory.removeProviderDataBean(museum);
    assertEquals(0, factory.getProviderDataBeanCount());
    assertEquals(0, factory.getServiceDataBeanCount());
    assertEquals(0, factory.getResourceDataBeanCount());
    assertEquals(0, factory.getBioRecordDataBeanCount());
    assertEquals(0, factory.getGeoRecordDataBeanCount());
    assertEquals(5, factory.getTaxonDataBeanCount());
  }

  @Test
  public void usageLogsAndReports() throws Exception {
    LogSessionDataBean session = factory.createLogSessionDataBean();
    session.setAddedDate(now);
    session.write();
    // Log rows are passed as one string of parenthesised tuples, each beginning with the session
    // key.
    factory.storeLogRecords("(" + session.getKey() + ",1,1,0,0,5,0,0,3),(" + session.getKey() + ",2,1,0,0,0,0,0,1)");
    // later is one second after now, so the session added at now falls inside every range that
    // ends at later.
    Timestamp later = new Timestamp(now.getTime() + 1000);
    assertEquals(Arrays.asList(new Integer[] {5}), factory.getResourceKeysForLogSessions(later));
    assertEquals(Arrays.asList(new Integer[] {2}), factory.getServiceKeysWithoutResourcesForLogSessions(later));
    assertEquals(keys(session), keys(factory.getLogSessionDataBeansByResourceKeyAndEndTime(5, later)));
    // Once sessions up to later are marked reported, the resource query returns nothing, but the
    // session is still found by the report period from now to later.
    factory.markLogSessionsReported(later);
    assertTrue(factory.getResourceKeysForLogSessions(later).isEmpty());
    assertEquals(1, factory.getLogSessionDataBeansByReportPeriod(now, later).size());

    List overviews = new ArrayList();
    // Four overviews end 0, 1, 2 and 3 days before now, so skipping one and taking three leaves
    // out the one that ends at now.
    for (int i = 0; i < 4; i++) {
      ReportOverviewDataBean overview = factory.createReportOverviewDataBean();
      overview.setReportEnd(new Timestamp(now.getTime() - i * 86400000L));
      overview.write();
      overviews.add(overview);
    }
    // newest first: three from the second on
    assertEquals(keys(overviews.subList(1, 4)), keys(factory.getReportOverviewDataBeansSortedByReportEnd(3, 1)));
  }

  /** As the README runs it: in a scratch folder beside gbifPortal/scripts, here with one table. */
  @Test
  public void generatorWritesTheCommittedBean() throws Exception {
    // A scratch tree with the layout the generator expects: it runs in "run" and writes beans into
    // the sibling gbifPortal/src tree, reading gbifPortal/scripts/language.cfg.
    File root = folder.getRoot();
    new File(root, "run").mkdir();
    new File(root, "gbifPortal/scripts").mkdirs();
    new File(root, "gbifPortal/src/org/dratenor/db/mysql").mkdirs();
    new File(root, "gbifPortal/src/org/dratenor/db/postgresql").mkdirs();
    Files.copy(new File("scripts/language.cfg").toPath(), new File(root, "gbifPortal/scripts/language.cfg").toPath());
    // The log4j jar is located from the Logger class's code source, so the child JVM has it on its
    // classpath next to target/classes.
    String log4j = new File(Logger.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    Process generator = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
        new File("target/classes").getAbsolutePath() + File.pathSeparator + log4j,
        "org.dratenor.tools.DataBeanGenerator").directory(new File(root, "run")).inheritIO().start();
    // The generator must exit with status 0 before its output is read.
    assertEquals(0, generator.waitFor());
    String bean = new String(Files.readAllBytes(new File(root, "gbifPortal/src/org/dratenor/db/LanguageDataBean.java")
        .toPath()), "UTF-8");
    // The generated file is compared from its package line onward, so anything written before that
    // line is ignored; the rest must equal the committed LanguageDataBean source, both read as
    // UTF-8.
    assertEquals(new String(Files.readAllBytes(new File("src/main/java/org/dratenor/db/LanguageDataBean.java")
        .toPath()), "UTF-8"), bean.substring(bean.indexOf("package ")));
  }
}
