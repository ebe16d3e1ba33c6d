package org.dratenor.connect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;
import org.dratenor.util.StringTool;

/**
 * The design objective for the class is to provide a connection pool upon which Requests may be
 * sent to the various Network Service Providers (e.g., DiGIR).
 */
public class ConnectionPool 
{
  static Logger logger = Logger.getLogger(ConnectionPool.class);
  
  // registry of pools by name
  private static HashMap pools = new HashMap();

  /**
   * MAX_UNLIMITED lets getFreeConnection add Connections without bound.
   */
  public static final int MAX_UNLIMITED = -1;
  public static final int MAX_DEFAULT   = 10;
  private static final int SLEEP_INTERVAL = 2000;  // msec to sleep between attempts to terminate Connection instances

  private ArrayList connections  = new ArrayList();
  private ArrayList requests     = new ArrayList();
  private String  name           = null;
  private int     maxConnections = MAX_UNLIMITED;
  private boolean terminate      = false;

  /**
   * Returns the registered pool of that name, or creates one with MAX_DEFAULT connections; returns
   * null if creation throws.
   */
  public static ConnectionPool getConnectionPool(String poolName)
  {
    synchronized(pools)
    {
      ConnectionPool pool = (ConnectionPool)pools.get(poolName);
      if(pool == null)
      {
        try
        {
          pool = new ConnectionPool(poolName, MAX_DEFAULT);
        }
        catch(Exception e)
        {
          logger.error("ConnectionPool: Exception", e);
        }
      }
      return pool;
    }
  }

  /**
   * Repeats until every pool reports no live Connections, sleeping SLEEP_INTERVAL between rounds.
   * It does not return while any Connection stays busy.
   */
  public static void terminateAll()
  {
    while(pools.size() > 0)
    {
      logger.info("Terminating " + pools.size() + " ConnectionPools");
      Set keys = pools.keySet();
      Iterator it = keys.iterator();
      // Names are removed after the loop, because removing from a HashMap while iterating its key
      // set throws ConcurrentModificationException.
      ArrayList deletions = new ArrayList();
      while(it.hasNext())
      {
        String poolName = (String)it.next();
        ConnectionPool pool = (ConnectionPool)pools.get(poolName);
        if(pool.terminate())
        {
          logger.info("ConnectionPool " + pool.getName() + " terminated");
          deletions.add(poolName);
        }
      }
      for(int d=0; d<deletions.size(); d++)
      {
        pools.remove((String)deletions.get(d));
      }
      if(pools.size() > 0)
      {
        try
        {
          Thread.sleep(SLEEP_INTERVAL);
        }
        catch(Exception ignored) {}
      }
    }
  }

  private ConnectionPool()
  {
  }
  
  /**
   * A duplicate name throws instead of replacing the registered pool.
   */
  public ConnectionPool(String poolName, int maxConnections)
  throws ConnectionException
  {
    logger.info("New ConnectionPool " + poolName + " size " + maxConnections);
    synchronized(pools)
    {
      if(pools.get(poolName) != null)
      {
        String msg = "ConnectionPool already exists with name: " + poolName;
        logger.error(msg);
        throw new ConnectionException(msg);
      }
  
      this.name = poolName;
      this.maxConnections = maxConnections;
      pools.put(this.name, this);
    }
  }

  public String getName()
  {
    return this.name;
  }

  /**
   * Synchronized so queue edits and the free-connection search do not interleave with getRequest.
   */
  public synchronized void submit(Request request)
  throws ConnectionException
  {
    if(this.terminate)
    {
      String msg = "Requests cannot be submitted when the ConnectionPool is terminating";
      logger.error(msg);
      throw new ConnectionException(msg);
    }
    
    Connection connection = this.getFreeConnection();
    if(connection != null)
    {
      // hand the Request straight off to the available Connection:
      //   the implementation of Connection takes care of ensuring the entire submit/receive operation happens in its thread
      connection.submit(request);
    }
    else
    {
      // store the Request in a queue and that sub-queue within priority order
      int priority = request.getPriority();
      // Steps back from the tail past lower priorities, keeping the queue highest-first with equal
      // priorities in arrival order. Example: [9,5,5,1] plus a new 5 gives [9,5,5,5,1].
      int index = this.requests.size();
      while(index>0 && ((Request)this.requests.get(index-1)).getPriority()<priority)
        index--;
      this.requests.add(index, request);
    }
  }

  /**
   * Called by a Connection when it finishes; null tells it to go idle.
   */
  public synchronized Request getRequest()
  {
    Request request = null;
    if(this.requests.size() > 0)
      request = (Request)this.requests.remove(0);
    return request;
  }

  /**
   * Reuses the first idle Connection, or else adds one while under maxConnections. Null means the
   * Request must be queued.
   */
  private Connection getFreeConnection()
  {
    Connection connection = null;
    for(int i=0; connection==null && i<this.connections.size(); i++)
    {
      Connection con = (Connection)this.connections.get(i);
      if(con.isFree())
        connection = con;
    }
    if(connection == null && (this.maxConnections == MAX_UNLIMITED || this.connections.size() < this.maxConnections))
    {
      connection = new Connection(this);
      this.connections.add(connection);
    }
    return connection;
  }

  /**
   * If there are no Connections active then return true, otherwise return false;
   * this enables ConnectionPool-dependent objects to know when it is OK for the JVM to exit.
   * Even after the ConnectionPool terminate() has been called, Connections might still remain
   * active if they were busy at the time of the call to terminate().
   * Hence, the need to call terminate() multiple times until there are no active Connections.
   */
  public synchronized boolean terminate()
  {
    // Set first so submit rejects new Requests while Connections wind down.
    this.terminate = true;
    // Runs backwards so removing index i does not shift entries still to visit.
    for(int i = this.connections.size()-1; i>=0; i--)
    {
      Connection connection = (Connection)this.connections.get(i);
      connection.terminate();
      if(connection.isFree())
        this.connections.remove(i);
    }
    return (this.connections.size()==0) ? true : false;
  }

  public String toString()
  {
    String newline = StringTool.NEWLINE;
    String buf = "ConnectionPool (connections: " + this.connections.size() + ", requests: " + this.requests.size() + ")" + newline;
    for(int i=0; i<this.connections.size(); i++)
    {
      buf += "  " + this.connections.get(i) + newline;
    }
    for(int i=0; i<this.requests.size(); i++)
    {
      buf += "  " + this.requests.get(i) + newline; 
    }
    return buf;
  }

}
