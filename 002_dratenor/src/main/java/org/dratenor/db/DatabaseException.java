package org.dratenor.db;

import org.dratenor.GBIFException;

/**
 * Checked exception for database problems, carrying an optional message.
 */
public class DatabaseException
extends GBIFException
{
  public DatabaseException()
  {
    super();
  }

  public DatabaseException(String message)
  {
    super(message);
  }

}
