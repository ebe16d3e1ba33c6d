/*
 * Default Request that holds the shared state and the completion handshake, while
 * provider-specific subclasses override submit and regenerateXmlRequestString. Both setResponse
 * and setErrorString mark the request complete, and waitForResponse blocks on the notificand until
 * that flag is set. The XML body is cached and rebuilt lazily once invalidated.
 * prepareForMoreRecords clears the response, error and completion flag so the same object can be
 * submitted again.
 */
package org.dratenor.connect;

import org.apache.log4j.Logger;

public class RequestBase
implements Request 
{
  static Logger logger = Logger.getLogger(RequestBase.class);

  protected RequestFactory requestFactory         = null;
  protected String           url                  = null;
  protected String           xmlRequestString     = null;
  /**
   * False means the cached XML body is stale and getXmlRequestString must rebuild it before
   * returning.
   */
  protected boolean          xmlRequestStringValid= false;
  protected Object           notificand           = null;
  protected Response         response             = null;
  protected int              timeout              = TIMEOUT_NONE;
  protected int              priority             = PRIORITY_NORMAL;
  protected boolean          complete             = false;
  protected String           errorString          = null;
  protected int              serviceKey           = 0;
  
  private RequestBase()
  {
  }

  public RequestBase(RequestFactory requestFactory)
  {
    this.setRequestFactory(requestFactory);
  }

  /**
   * Uses the public setters instead of writing fields directly, so any subclass override of a
   * setter also runs during construction.
   */
  public RequestBase(RequestFactory requestFactory, int serviceKey, String url, int timeout, int priority)
  {
    this.setRequestFactory(requestFactory);
    this.setServiceKey(serviceKey);
    this.setUrl(url);
    this.setTimeout(timeout);
    this.setPriority(priority);
  }

  protected void setRequestFactory(RequestFactory requestFactory)
  {
    this.requestFactory = requestFactory;
  }

  public RequestFactory getRequestFactory()
  {
    return this.requestFactory;
  }

  public void setServiceKey(int serviceKey)
  {
    this.serviceKey = serviceKey;
  }

  public int getServiceKey()
  {
    return this.serviceKey;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public String getUrl()
  {
    return this.url;
  }

  public void setXmlRequestString(String xmlRequestString)
  {
    this.xmlRequestString = xmlRequestString;
    this.xmlRequestStringValid = true;
  }

  public String getXmlRequestString()
  {
    // Rebuilds only when invalidated. Here regeneration returns the current field, so after
    // reset() the body stays null until a subclass override or setXmlRequestString supplies one.
    if(this.xmlRequestStringValid == false)
    {
      this.xmlRequestString = this.regenerateXmlRequestString();
      this.xmlRequestStringValid = true;
    }
    return this.xmlRequestString;
  }

  public void invalidateXmlRequestString()
  {
    this.xmlRequestStringValid = false;
  }
  
  /**
   * Obtain a network-ready Request String from current Request-specific state information.
   * Individual implementations of Request will override this method to generate a provider-specific Request.
   * 
   * @return
   */
  public String regenerateXmlRequestString()
  {
    return this.xmlRequestString;
  }

  public void setNotificand(Object notificand)
  {
    this.notificand = notificand;
  }

  public Object getNotificand()
  {
    // Falls back to the request itself, so waitForResponse and Connection's notify share one
    // monitor even when no notificand was set.
    return (this.notificand == null) ? this : this.notificand;
  }

  public void setTimeout(int msec)
  {
    this.timeout = msec;
  }

  public int getTimeout()
  {
    return this.timeout;
  }

  public void setPriority(int priority)
  {
    this.priority = priority;
  }

  public int getPriority()
  {
    return this.priority;
  }

  /**
   * Implementations submit the request to the given URL and set the response based on the reply
   * from that URL, setting errorString if there is a problem; this base implementation does nothing.
   * 
   * @see org.dratenor.connect.Request#submit(org.dratenor.connect.Connection)
   */
  public void submit(Connection connection)
  throws ConnectionException
  {
  }

  protected void reset()
  {
    this.xmlRequestString = null;
    this.xmlRequestStringValid = false;
    this.response = null;
    this.errorString = null;
    // Clearing completion means a later waitForResponse blocks until the next reply or error
    // arrives.
    this.setComplete(false);
  }

  public void setResponse(Response response)
  {
    this.response = response;
    // Either a response or an error ends the loop in waitForResponse.
    this.setComplete(true);
  }

  public Response getResponse()
  {
    return this.response;
  }

  public void setErrorString(String errorString)
  {
    this.errorString = errorString;
    this.setComplete(true);
  }

  public String getErrorString()
  {
    return this.errorString;
  }

  protected void setComplete(boolean complete)
  {
    this.complete = complete;
  }

  public boolean getComplete()
  {
    return this.complete;
  }

  public void waitForResponse()
  throws ConnectionException
  {
    try
    {
      // wait on the same object the Connection notifies
      Object notificand = this.getNotificand();
      // The flag is tested while holding the monitor, and Connection must take the same monitor to
      // notify. A notify therefore cannot fall between the test and wait().
      synchronized(notificand)
      {
        while(this.complete != true)
        {
          try
          {
            // Interrupts are swallowed and the flag is checked again, so only completion ends the
            // wait.
            notificand.wait();
          }
          catch(InterruptedException ignored)
          {
          }
        }
      }
    }
    catch(Exception e)
    {
      logger.error("waitForResponse: Exception: " + e);
    }
  }

  public void waitForResponse(Object notificand)
  throws ConnectionException
  {
    // Lets callers wait on a monitor they supply. The completion flag still decides when the wait
    // ends, so a request that already completed returns at once.
    this.setNotificand(notificand);
    this.waitForResponse();
  }

  public String toString()
  {
    return "Request" + (this.complete ? " * " : "   ") + "(url: " + this.url + ", priority: " + this.priority + ", error: " + this.errorString + ")";
  }
  
  public boolean atEndOfRecords()
  {
    // Here the record stream ends as soon as any reply or error arrives, so a single submission
    // counts as all the records.
    return (this.complete) ? true : false;
  }
  
  public void prepareForMoreRecords()
  throws ConnectionException
  {
    // Resets the request so it can be resubmitted for further records.
    this.reset();
  }

  public String getProcessingErrors(String conceptualSchema)
  throws ConnectionException
  {
    String errors = null;
    // Null when no response was stored, which includes a request completed only by an error
    // string.
    if(this.response != null)
    {
      errors = this.response.getProcessingErrors(conceptualSchema);
    }
    return errors;
  }

}
