/*
 * Response subtype that adds lookups of a provider's web site and numeric time zone.
 */
package org.dratenor.connect;

public interface MetadataResponse
extends Response
{
  public String getWebSite()
  throws ConnectionException;

  public int getTimeZone()
  throws ConnectionException;

}
