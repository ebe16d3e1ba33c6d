/*
 * Tests the portal's page beans on one indexed database that is set up once for the class. load
 * starts a GreenMail SMTP server on a free port, then loads and indexes the registry through
 * TestIndex with mail and portal settings. It adds a Fr_FR language with one description text and
 * keeps that language's bundle and the B001 record of the birds resource. The tests share this
 * state: the feedback test adds messages and the session test adds log rows. clearMail empties the
 * mailboxes after each test, so each test reads its mails from index 0.
 */
package org.dratenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;
import javax.servlet.ServletRequest;

import org.dratenor.config.Configuration;
import org.dratenor.db.BioRecordDataBean;
import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.LanguageDataBean;
import org.dratenor.db.LinguisticElementDataBean;
import org.dratenor.db.LinguisticTextDataBean;
import org.dratenor.db.LogSessionDataBean;
import org.dratenor.db.MessageDataBean;
import org.dratenor.db.ResourceDataBean;
import org.dratenor.index.TestIndex;
import org.dratenor.schedule.SchedulerManager;
import org.dratenor.session.LinguisticBundle;
import org.dratenor.session.Session;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * The page beans of the portal on an indexed provider, in a session.
 */
public class PortalPagesTest {

  private static GreenMail smtp;
  private static DataBeanFactory factory;
  private static LinguisticBundle french;
  /**
   * This is the Parus major record of the birds resource, with latitude 52.52. The map, download
   * and feedback tests all use it.
   */
  private static BioRecordDataBean record;

  @BeforeClass
  public static void load() throws Exception {
    ServerSocket socket = new ServerSocket(0);
    int port = socket.getLocalPort();
    socket.close();
    smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
    smtp.start();
    // portal.urlBase is set along with the mail settings because the confirmation mail carries a
    // confirm.jsp link.
    TestIndex.load("mail.smtp.host=127.0.0.1\nmail.smtp.port=" + port + "\nmail.from=portal@localhost\n"
        + "portal.emailAddresses=portal@localhost\nportal.urlBase=http://127.0.0.1:8080/datatester/portal/\n");
    TestIndex.index();
    factory = Configuration.currentConfiguration().getDataBeanFactory();
    // a language with one interface text
    LanguageDataBean language = factory.createLanguageDataBean();
    language.setCode("Fr_FR");
    language.write();
    LinguisticElementDataBean element = factory.createLinguisticElementDataBean();
    // sessionLanguageAndLog looks up this text by the same type key 4 and name "Description".
    element.setTypeKey(4);
    element.setName("Description");
    element.write();
    LinguisticTextDataBean text = factory.createLinguisticTextDataBean();
    text.setLanguageKey(language.getKey());
    text.setElementKey(element.getKey());
    text.setText("Description en fran\u00e7ais");
    text.write();
    // The bundle is taken after the text is written, so it includes the French description.
    french = LinguisticBundle.getLinguisticBundle("Fr_FR");
    ResourceDataBean birds = (ResourceDataBean) factory.getResourceDataBeansById("birds").get(0);
    record = factory.getBioRecordDataBeanByResourceAndId(birds.getKey(), "B001");
  }

  @After
  public void clearMail() throws Exception {
    smtp.purgeEmailFromAllMailboxes();
  }

  /**
   * The proxy returns the given address for getRemoteAddr and null for every other method. A
   * request method with a primitive return type would fail, because unboxing a null result from a
   * proxy handler throws a NullPointerException.
   */
  private static ServletRequest request(final String address) {
    return (ServletRequest) Proxy.newProxyInstance(PortalPagesTest.class.getClassLoader(),
        new Class[] {ServletRequest.class}, (proxy, method, args) ->
            method.getName().equals("getRemoteAddr") ? address : null);
  }

  @Test
  public void providerListAndPage() throws Exception {
    ProviderManager providers = new ProviderManager();
    // With service class 2, both shipped providers are listed.
    providers.setServiceClassKey(2);
    String list = providers.formatProviders(french, providers.getProviders());
    assertTrue(list, list.contains("Natural History Museum Example") && list.contains("Herbarium Example"));
    // This page, in the French bundle, shows the added description, the access point's name, a
    // mailto link to the service's administrative address, and download links for its resources.
    providers.setProviderUuid("5e1c0a2e-1b6f-4c3a-9a55-0d2f3a1b0001");
    String page = providers.formatProvider(french);
    assertTrue(page, page.contains("Description en fran\u00e7ais"));
    assertTrue(page, page.contains("Museum DiGIR access point"));
    assertTrue(page, page.contains("<a href=\"mailto:ann@museum.example\">ann@museum.example</a>"));
    assertTrue(page, page.contains("download.jsp?resourceKey="));
    // the type of data of each service, by its service class
    page = providers.formatProvider(LinguisticBundle.getLinguisticBundle("En_US"));
    assertTrue(page, page.contains("provider_list.jsp?serviceClassKey=2\">Specimen and observation records</a>"));
  }

  @Test
  public void feedbackIsConfirmedThenMailedToTheOwner() throws Exception {
    FeedbackManager feedback = new FeedbackManager();
    feedback.setServiceKey(record.getServiceKey());
    feedback.setRecordKey(record.getKey());
    feedback.setFromName("Visitor");
    feedback.setFromEmail("visitor@localhost");
    feedback.setText("The locality is wrong.");
    feedback.setSend("1");
    // A first message returns 2 and only sends the visitor a confirmation mail, whose link carries
    // the user key and check value.
    assertEquals(2, feedback.process(french));
    MimeMessage confirmation = smtp.getReceivedMessages()[0];
    assertEquals("visitor@localhost", confirmation.getAllRecipients()[0].toString());
    // Group 1 is the numeric user key and group 2 is the check word. Both are passed back as the
    // confirmation page would pass them.
    Matcher link = Pattern.compile("confirm\\.jsp\\?user=(\\d+)&check=(\\w+)").matcher(confirmation.getContent().toString());
    assertTrue(link.find());

    FeedbackManager confirm = new FeedbackManager();
    confirm.setUser(link.group(1));
    confirm.setCheck(link.group(2));
    // The confirmation returns 1 and sends the feedback to the service's administrative address.
    // The subject names the record's taxon and id.
    assertEquals(1, confirm.confirmEmail(french));
    MimeMessage toOwner = smtp.getReceivedMessages()[1];
    assertEquals("ann@museum.example", toOwner.getAllRecipients()[0].toString());
    assertTrue(toOwner.getSubject(), toOwner.getSubject().contains("Parus major (B001)"));
    MessageDataBean message = (MessageDataBean) factory.getMessageDataBeansByUserKey(Integer.parseInt(link.group(1))).get(0);
    // The stored message for this user reaches process state 3 once the confirmation has been
    // handled.
    assertEquals(3, message.getProcessState());

    // feedback on a service alone is stored too
    FeedbackManager onService = new FeedbackManager();
    onService.setServiceKey(record.getServiceKey());
    onService.setFromEmail("visitor@localhost");
    onService.setText("Thanks");
    onService.setSend("1");
    // Feedback with only a service key, and no record or name, is also accepted, but returns 1
    // instead of 2.
    assertEquals(1, onService.process(french));
  }

  @Test
  public void rssOfLatestResourcesAndTaxa() throws Exception {
    RSSManager rss = new RSSManager();
    // All 3 indexed resources count as latest for the argument 7, and more than ten taxa have such
    // recent records.
    assertEquals(3, rss.getLatestResources(7).size());
    List taxa = rss.getTaxaWithLatestBioRecordDataBeans(7);
    assertTrue(taxa.size() > 10);
    // For the Parus major taxon, both counts in the returned pair are 3.
    int[] counts = rss.getSORecordCounts(record.getTaxonKey());
    assertEquals("[3, 3]", Arrays.toString(counts));
  }

  @Test
  public void occurrenceMapOfATaxon() throws Exception {
    ImageDisplayManager map = new ImageDisplayManager();
    map.setType("taxon");
    map.setKey(record.getTaxonKey());
    BufferedImage image = map.getImage();
    assertNotNull(image);
    // Berlin, 13.40 E 52.52 N
    assertEquals(0xFF0000, image.getRGB((int) ((13.4 + 180) * 2), (int) ((90 - 52.52) * 2)) & 0xFFFFFF);
    // Pixel (10, 10) lies far from every record's point, so it shows the background colour.
    assertEquals(0xD0E4F5, image.getRGB(10, 10) & 0xFFFFFF);
  }

  @Test
  public void downloadOfARecord() throws Exception {
    DownloadManager download = new DownloadManager();
    download.setBioRecordKey(record.getKey());
    // The download has one header line of concept ids and one line of values.
    String[] lines = download.getDownload(french).split("\n");
    assertEquals(2, lines.length);
    List concepts = Arrays.asList(lines[0].split("\t"));
    // The limit -1 keeps trailing empty values, so the value columns stay in line with the header
    // columns.
    List values = Arrays.asList(lines[1].split("\t", -1));
    assertEquals("Parus major", values.get(concepts.indexOf("1")));
    assertEquals("B001", values.get(concepts.indexOf("2")));
    assertEquals("52.52", values.get(concepts.indexOf("21")));

    // a BioCASe record carries the identification and the gathering as well
    ResourceDataBean herbarium = (ResourceDataBean) factory.getResourceDataBeansById("Herbarium specimens").get(0);
    // H008's values are read with the header of the first download, so the two records must share
    // the same columns.
    download.setBioRecordKey(factory.getBioRecordDataBeanByResourceAndId(herbarium.getKey(), "H008").getKey());
    values = Arrays.asList(download.getDownload(french).split("\n")[1].split("\t", -1));
    assertEquals("Rosa canina", values.get(concepts.indexOf("1")));
    assertEquals("Hungary", values.get(concepts.indexOf("16")));
  }

  @Test
  public void sessionLanguageAndLog() throws Exception {
    Session session = new Session();
    session.setLanguage("Fr_FR");
    // The session's bundle returns the French text stored under type key 4 and the name
    // "Description".
    assertEquals("Description en fran\u00e7ais", session.getLinguisticBundle(null, null).get(4, "Description"));
    // The log session records the address that the request proxy reports.
    int logSession = session.getLogSessionKey(request("10.0.0.1"));
    assertEquals("10.0.0.1", factory.getLogSessionDataBean(logSession).getOrigin());
    ProviderManager providers = new ProviderManager();
    providers.setSession(session);
    providers.setRequest(request("10.0.0.1"));
    providers.setProviderUuid("5e1c0a2e-1b6f-4c3a-9a55-0d2f3a1b0001");
    providers.formatProvider(french);
    // Formatting a provider page with this session and request writes exactly one log record for
    // the session.
    assertEquals(1, factory.getLogRecordDataBeansBySessionKey(logSession).size());
    // the portal started the program's scheduler with its jobs
    assertEquals(Arrays.asList("IndexingDetector", "RegistryLoader"), Arrays.asList(
        new java.util.TreeSet(Arrays.asList(SchedulerManager.getScheduler(SchedulerManager.GENERAL_SCHEDULER)
            .getJobNames("DEFAULT"))).toArray()));
  }
}
