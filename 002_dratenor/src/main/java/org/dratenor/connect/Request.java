/*
 * Contract for one provider query that a Connection runs on its own thread. Callers set the URL,
 * XML body, timeout, priority and notificand, hand the request to a ConnectionPool, then block in
 * waitForResponse until a response or an error string marks it complete. Connection calls submit
 * and then notifies getNotificand(), so anyone waiting must lock that same object.
 */
package org.dratenor.connect;

public interface Request 
{
  public final int TIMEOUT_NONE   = -1;

  /**
   * ConnectionPool queues waiting requests so that higher values run first, and requests of equal
   * priority keep their submission order.
   */
  public final int PRIORITY_LOW     = 1;
  public final int PRIORITY_NORMAL  = 5;
  public final int PRIORITY_HIGH    = 9;

  public RequestFactory getRequestFactory();

  public void setServiceKey(int serviceKey);

  public int getServiceKey();

  public void setUrl(String url);

  public String getUrl();

  public void setXmlRequestString(String xmlRequestString);

  public String getXmlRequestString();

  public void setTimeout(int msec);

  public int getTimeout();

  public void setPriority(int priority);

  public int getPriority();

  public void setNotificand(Object notificand);

  public Object getNotificand();

  public void submit(Connection connection)
  throws ConnectionException;

  public void waitForResponse()
  throws ConnectionException;

  public void waitForResponse(Object notificand)
  throws ConnectionException;

  public boolean getComplete();
  
  public void setResponse(Response response);

  public Response getResponse();

  public void setErrorString(String errorString);

  public String getErrorString();

  public boolean atEndOfRecords();

  public void prepareForMoreRecords()
  throws ConnectionException;

  public String getProcessingErrors(String conceptualSchema)
  throws ConnectionException;

}
