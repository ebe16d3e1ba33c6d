package org.dratenor.connect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.apache.log4j.Logger;
import org.dratenor.util.ControlledThread;
import org.dratenor.util.StringTool;

/**
 * Worker thread that runs one Request at a time, then takes the next queued Request from its pool,
 * and waits when none is left.
 */
public class Connection
extends ControlledThread 
{
  static Logger logger = Logger.getLogger(Connection.class);
  
  private Request         request         = null;
  private ConnectionPool  connectionPool  = null;

  public Connection(ConnectionPool connectionPool)
  {
    super(0);
    this.connectionPool = connectionPool;
  }

  public ConnectionPool getConnectionPool()
  {
    return this.connectionPool;
  }
    
  /**
   * The run loop clears the Request when the pool has nothing queued or the Connection terminates.
   */
  public boolean isFree()
  {
    return (this.request == null);
  }

  public void run()
  {
    while(!this.terminate)
    {
      // wait for the arrival of a request; the run-loop terminates upon the arrival of a terminate signal 
      synchronized(this)
      {
        while(!this.terminate && this.request == null)
        {
          try
          {
            // Woken by submit; the loop conditions are rechecked after every wake-up.
            wait();
          }
          catch(InterruptedException ignored){}
        }
      }
      if(this.request != null)
      {
        try
        {
          // Exceptions are logged so one failed Request cannot end the thread; the waiter is still
          // notified below.
          this.request.submit(this);
        }
        catch(Exception e)
        {
          logger.error("run: Exception: " + e);
        }
        // notify any waiting thread that the request has completed
        Object notificand = this.request.getNotificand();
        // RequestBase defaults the notificand to the Request itself, the same object its
        // waitForResponse waits on.
        if(notificand!=null)
        {
          synchronized(notificand)
          {
            notificand.notify();
          }
        }
      }
      // if we're still live (i.e., not terminating) then obtain the next Request, else free the Connection
      if(!this.terminate)
        this.request = this.connectionPool.getRequest();
      else
        this.request = null;
    }
  }

  /**
   * Starts the thread on first use; later calls wake the waiting run loop.
   */
  public void submit(Request request)
  {
    // store the Request
    this.request = request;

    // if the Connection is already running then notify it to wake up
    // otherwise start it up
    if(this.isAlive())
    {
      synchronized(this)
      {
        this.notify();
      }
    }
    else
    {
      this.start();
    }
  }

  /**
   * Reads the whole reply as UTF-8, ending every line with StringTool.NEWLINE. Any failure is
   * logged and rethrown as ConnectionException.
   */
  public String connect(URL url)
  throws ConnectionException
  {
    StringBuffer buf = new StringBuffer();
    InputStream is = null;
    try
    {
      URLConnection connection = url.openConnection();
      connection.connect();
      is = connection.getInputStream();
      BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      String line = null;
      while((line = br.readLine()) != null)
      {
        buf.append(line + StringTool.NEWLINE);
      }
      br.close();
      is.close();
    }
    catch(Exception e)
    {
      String msg = "connect: Exception: " + e;
      logger.error(msg);
      throw new ConnectionException(msg);
    }
    finally
    {
      try
      {
        if(is != null)
          is.close();
      }
      catch(IOException ignored){}
    }
    return buf.toString();
  }

  public String toString()
  {
    String newline = StringTool.NEWLINE;
    String buf = "Connection (terminate: " + this.terminate + ")" + newline;
    if(this.request != null)
    {
      buf += "    " + this.request;
    }
    return buf;
  }

}
