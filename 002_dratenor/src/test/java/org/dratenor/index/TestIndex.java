package org.dratenor.index;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import org.dratenor.config.Configuration;
import org.dratenor.db.TestDatabase;
import org.dratenor.registry.RegistryLoader;
import org.dratenor.registry.RegistryTracker;

import stubs.ProviderServer;

/**
 * An empty test database loaded with the shipped registry, whose access points are a provider
 * stand-in of the shipped records on a free port; optionally indexed.
 */
public class TestIndex {

  /** Loads the registry with the further configuration properties; the stand-in's records. */
  public static List load(String extraProperties) throws Exception {
    TestDatabase.factory();
    ServerSocket socket = new ServerSocket(0);
    int port = socket.getLocalPort();
    socket.close();
    List occurrences = ProviderServer.readTable(ProviderServer.class.getResourceAsStream("occurrences.tsv"));
    new ProviderServer(ProviderServer.readTable(ProviderServer.class.getResourceAsStream("resources.tsv")),
        occurrences).start(port);
    File registry = File.createTempFile("registry", ".xml");
    registry.deleteOnExit();
    String xml = new String(Files.readAllBytes(new File("../stubs/src/main/resources/stubs/registry.xml").toPath()), "UTF-8");
    Files.write(registry.toPath(), xml.replace("127.0.0.1:8099", "127.0.0.1:" + port).getBytes("UTF-8"));
    Configuration.loadConfiguration(TestDatabase.configurationFile("registry.url=" + registry.toURI() + "\n"
        + extraProperties).getPath());
    // the program's Quartz files are in conf/ of this module
    System.setProperty("catalina.home", new File(".").getAbsolutePath());
    new RegistryLoader(new RegistryTracker()).loadRegistry();
    return occurrences;
  }

  /** Runs the detector and waits for the indexing it starts. */
  public static void index() throws Exception {
    new IndexingDetector().doJob(null);
    IndexingScheduler.waitForIndexing();
  }
}
