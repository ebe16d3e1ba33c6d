package org.dratenor.connect;

import java.net.ServerSocket;

import stubs.ProviderServer;

/**
 * The provider stand-in with its shipped data, on a free loopback port.
 */
public class TestProvider {

  private static String url;

  /** The base URL of the running stand-in, e.g. http://127.0.0.1:PORT; started once. */
  public static synchronized String url() throws Exception {
    if (url == null) {
      ServerSocket socket = new ServerSocket(0);
      int port = socket.getLocalPort();
      socket.close();
      new ProviderServer(ProviderServer.readTable(ProviderServer.class.getResourceAsStream("resources.tsv")),
          ProviderServer.readTable(ProviderServer.class.getResourceAsStream("occurrences.tsv"))).start(port);
      url = "http://127.0.0.1:" + port;
    }
    return url;
  }

  /** Submits the request to the pool and waits for it. */
  public static Response run(Request request) throws Exception {
    ConnectionPool pool = ConnectionPool.getConnectionPool("test");
    pool.submit(request);
    request.waitForResponse();
    if (request.getResponse() == null) {
      throw new ConnectionException(request.getErrorString());
    }
    return request.getResponse();
  }
}
