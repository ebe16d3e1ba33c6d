/*
 * Checked exception root that the package's configuration and connection exceptions extend.
 */
package org.dratenor;

public class GBIFException extends Exception 
{
  public GBIFException()
  {
    super();
  }

  public GBIFException(String message)
  {
    super(message);
  }
}
