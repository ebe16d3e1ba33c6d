/*
 * Reads two counts by position from one result-set row, and passes null to the superclass where
 * the table beans pass their shared cache.
 */
package org.dratenor.db;

import java.sql.ResultSet;

/**
 * A key (column 1) with its count of records (column 2) and of georeferenced records
 * (column 3).
 */
public class SORecordCountDataBean extends DataBean
{
  private int fullCount;
  private int georeferencedCount;

  public SORecordCountDataBean(int key, ResultSet r) throws DatabaseException
  {
    super(key, r, null);
  }

  public void initialise() throws DatabaseException
  {
    try
    {
      // JDBC getInt gives 0 for SQL NULL.
      fullCount = resultSet.getInt(2);
      georeferencedCount = resultSet.getInt(3);
    }
    catch (Exception e)
    {
      throw new DatabaseException("SORecordCountDataBean: Exception: " + e);
    }
  }

  public int getFullCount()
  {
    return fullCount;
  }

  public int getGeoreferencedCount()
  {
    return georeferencedCount;
  }
}
