package org.dratenor.db;

import java.sql.ResultSet;

/**
 * A key with a text, from columns 1 and 2 of a row.
 */
public class StringDataBean extends DataBean
{
  private String string;

  public StringDataBean(int key, ResultSet r) throws DatabaseException
  {
    super(key, r, null);
  }

  public void initialise() throws DatabaseException
  {
    try
    {
      string = resultSet.getString(2);
    }
    catch (Exception e)
    {
      throw new DatabaseException("StringDataBean: Exception: " + e);
    }
  }

  public String getString()
  {
    return string;
  }
}
