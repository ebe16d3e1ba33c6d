/*
 * Checked exception that requests, connections, pools and factories throw, carrying the message
 * they also log.
 */
package org.dratenor.connect;

import org.dratenor.GBIFException;

public class ConnectionException
extends GBIFException
{
  public ConnectionException()
  {
    super();
  }

  public ConnectionException(String message)
  {
    super(message);
  }

}
