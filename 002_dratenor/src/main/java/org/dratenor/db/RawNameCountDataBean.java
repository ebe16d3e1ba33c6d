package org.dratenor.db;

import java.sql.ResultSet;

/**
 * A raw name key with a record count, from columns 1 and 2 of a row.
 */
public class RawNameCountDataBean extends DataBean
{
  private int count;

  public RawNameCountDataBean(int key, ResultSet r) throws DatabaseException
  {
    super(key, r, null);
  }

  public void initialise() throws DatabaseException
  {
    try
    {
      count = resultSet.getInt(2);
    }
    catch (Exception e)
    {
      throw new DatabaseException("RawNameCountDataBean: Exception: " + e);
    }
  }

  public int getCount()
  {
    return count;
  }
}
