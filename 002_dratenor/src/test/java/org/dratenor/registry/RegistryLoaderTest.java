/*
 * Tests loading the shipped registry file into the database and the mails sent about removals.
 * setUp starts a GreenMail SMTP server on a free port and copies registry.xml to a temporary file.
 * It then empties the database and loads a configuration that points the registry URL, autoload
 * and mail settings at these. The tests load the copy, cut the herbarium entity out of it with
 * removeHerbarium, and load again through RegistryLoader, its main method, or RegistryLoaderJob.
 * tearDown stops the mail server after every test.
 */
package org.dratenor.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.dratenor.config.Configuration;
import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.ServiceDataBean;
import org.dratenor.db.TestDatabase;
import org.dratenor.mail.MailManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Loading the shipped registry into MariaDB, by the command and by the nightly job, and the
 * mails of removals.
 */
public class RegistryLoaderTest {

  /**
   * This is the businessKey of the herbarium's businessEntity in registry.xml.
   */
  private static final String HERBARIUM = "5e1c0a2e-1b6f-4c3a-9a55-0d2f3a1b0002";

  private GreenMail smtp;
  private File registry;
  private File configuration;
  private DataBeanFactory factory;

  @Before
  public void setUp() throws Exception {
    // Binding port 0 lets the system choose a free port. The socket is then closed so GreenMail
    // can bind to that port.
    ServerSocket socket = new ServerSocket(0);
    int port = socket.getLocalPort();
    socket.close();
    smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
    smtp.start();
    registry = File.createTempFile("registry", ".xml");
    registry.deleteOnExit();
    InputStream shipped = getClass().getResourceAsStream("/stubs/registry.xml");
    Files.copy(shipped, registry.toPath(), StandardCopyOption.REPLACE_EXISTING);
    // The database is emptied here. The factory kept for queries comes from the configuration
    // TestDatabase loaded, which uses the same database URL as the one loaded below.
    factory = TestDatabase.factory();
    // The properties are joined with newlines, because configurationFile appends them after its
    // own lines without a separator.
    configuration = TestDatabase.configurationFile("registry.url=" + registry.toURI()
        + "\nregistry.autoload=true\nregistry.notification.address=admin@localhost\n"
        + "portal.emailAddresses=portal@localhost\nmail.smtp.host=127.0.0.1\nmail.smtp.port=" + port
        + "\nmail.from=portal@localhost\n");
    Configuration.loadConfiguration(configuration.getPath());
  }

  @After
  public void tearDown() {
    smtp.stop();
  }

  /** The shipped registry without the herbarium. */
  private void removeHerbarium() throws Exception {
    String xml = new String(Files.readAllBytes(registry.toPath()), "UTF-8");
    // The copy must contain this entity. The first closing tag found after its start must be its
    // own, so the cut covers exactly that entity.
    int start = xml.indexOf("<businessEntity businessKey=\"" + HERBARIUM + "\"");
    // end is moved past the closing tag so that the tag is removed along with the entity.
    int end = xml.indexOf("</businessEntity>", start) + "</businessEntity>".length();
    Files.write(registry.toPath(), (xml.substring(0, start) + xml.substring(end)).getBytes("UTF-8"));
  }

  @Test
  public void loadsTheRegistryAndRemovesWhatLeftIt() throws Exception {
    RegistryTracker tracker = new RegistryTracker();
    // The first load adds the 2 providers, services and bindings of the shipped file, including
    // the herbarium service and its single service mapping.
    new RegistryLoader(tracker).loadRegistry();
    assertEquals(2, tracker.getAddedProviders().size());
    assertEquals(2, tracker.getAddedServices().size());
    assertEquals(2, tracker.getAddedBindings().size());
    ServiceDataBean herbarium = factory.getServiceDataBeanByUuid("7a2d9c41-3e5b-4f6a-8b1c-2d3e4f5a0012");
    assertEquals(2, herbarium.getServiceClassKey());
    assertEquals("1 Museum Road, Example City", factory.getProviderDataBeanByUuid(
        "5e1c0a2e-1b6f-4c3a-9a55-0d2f3a1b0001").getAddress());
    assertEquals(1, factory.getServiceMappingDataBeansByServiceKey(herbarium.getKey()).size());

    // Loading the unchanged file again with a fresh tracker finds both providers present and adds,
    // modifies or removes nothing.
    tracker = new RegistryTracker();
    new RegistryLoader(tracker).loadRegistry();
    assertEquals(2, tracker.getPresentProviders().size());
    assertTrue(tracker.getAddedProviders().isEmpty() && tracker.getModifiedServices().isEmpty());
    assertTrue(tracker.getRemovedProviders().isEmpty() && tracker.getRemovedBindings().isEmpty());

    removeHerbarium();
    // Running main with "-R" and the configuration path deletes what has left the file. Only one
    // provider and one binding remain.
    RegistryLoader.main(new String[] {"-R", configuration.getPath()});
    assertNull(factory.getProviderDataBeanByUuid(HERBARIUM));
    assertNull(factory.getServiceDataBeanByUuid("7a2d9c41-3e5b-4f6a-8b1c-2d3e4f5a0012"));
    assertEquals(1, factory.getBindingDataBeanCount());
    assertEquals(1, factory.getProviderDataBeanCount());
  }

  @Test
  public void nightlyJobMailsTheRemovals() throws Exception {
    // The first run loads the full file, so nothing has been removed and no mail goes out.
    new RegistryLoaderJob().execute(null);
    assertEquals(0, smtp.getReceivedMessages().length);
    removeHerbarium();
    // After the herbarium is cut out, the run sends 3 mails. The first goes to the notification
    // address, comes from mail.from and links to the page that removes a provider.
    new RegistryLoaderJob().execute(null);
    MimeMessage[] mails = smtp.getReceivedMessages();
    assertEquals(3, mails.length);
    assertEquals("admin@localhost", mails[0].getRecipients(Message.RecipientType.TO)[0].toString());
    assertEquals("portal@localhost", mails[0].getFrom()[0].toString());
    assertTrue(mails[0].getContent().toString().contains("/gbifAdmin/registry/removeprovider.jsp?providerKey="));
    // Unlike main with "-R", the job leaves the removed provider in the database, so both
    // providers are still counted.
    assertEquals(2, factory.getProviderDataBeanCount());
  }

  @Test
  public void mailWithCopiesAndTheDefaultSender() throws Exception {
    // The sender is null and the recipient list is empty, so the mail falls back to mail.from and
    // goes only to the two copy addresses, with no TO header.
    MailManager mail = Configuration.currentConfiguration().getMailManager();
    assertTrue(mail.sendMessage(null, new ArrayList(), new ArrayList(Arrays.asList("owner@localhost", "copy@localhost")),
        "Feedback", "text"));
    MimeMessage sent = smtp.getReceivedMessages()[0];
    assertEquals("portal@localhost", sent.getFrom()[0].toString());
    assertEquals(2, sent.getRecipients(Message.RecipientType.CC).length);
    assertNull(sent.getRecipients(Message.RecipientType.TO));
    // A recipient that is not a valid address makes sendMessage return false.
    assertFalse(mail.sendMessage("not an address", "Subject", "text"));
  }
}
