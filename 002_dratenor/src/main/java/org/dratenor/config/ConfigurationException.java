/*
 * Checked exception for configuration failures, which callers can also catch as a GBIFException.
 */
package org.dratenor.config;

import org.dratenor.GBIFException;

public class ConfigurationException 
extends GBIFException
{
  public ConfigurationException()
  {
    super();
  }

  public ConfigurationException(String message)
  {
    super(message);
  }

}
