package org.dratenor.db;

/**
 * Thrown when a bean's row cannot be read, e.g. no row has its key.
 */
public class DatabaseReadException
extends DatabaseException
{
  public DatabaseReadException()
  {
    super();
  }

  public DatabaseReadException(String message)
  {
    super(message);
  }

}
