/*
 * Supplies the MySQL statements for one logSession row with its origin, internal, user key, added
 * date and reported columns. The base LogSessionDataBean holds these and the key. getWriteString
 * uses isStored to pick an UPDATE, and otherwise an INSERT with or without logsessionkey,
 * depending on whether the key is zero. Origin, internal, added date and reported all pass through
 * MySQLDataBeanFactory.quote, and only the user key is appended as a bare integer.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.LogSessionDataBean;

public class MySQLLogSessionDataBean extends LogSessionDataBean {
  public MySQLLogSessionDataBean() {
    super();
  }

  public MySQLLogSessionDataBean(int key) throws DatabaseException {
    super(key);
  }

  public MySQLLogSessionDataBean(int key, ResultSet rs) throws DatabaseException {
    super(key, rs);
  }

  @Override
  public String getReadString() {
    return "SELECT logsessionkey,logsessionorigin,logsessioninternal,logsessionuserkey,logsessionaddeddate,logsessionreported"
        + " FROM logSession WHERE logsessionkey=" + key;
  }

  @Override
  public String getWriteString() {
    String insert = null;
    if (isStored()) {
      // The session key appears only in the WHERE clause, so an update never moves a row to
      // another key.
      insert = "UPDATE logSession SET " + "logsessionorigin=" + MySQLDataBeanFactory.quote(getOrigin()) + ","
          + "logsessioninternal=" + MySQLDataBeanFactory.quote(getInternal()) + "," + "logsessionuserkey="
          + getUserKey() + "," + "logsessionaddeddate=" + MySQLDataBeanFactory.quote(getAddedDate()) + ","
          + "logsessionreported=" + MySQLDataBeanFactory.quote(getReported()) + " WHERE logsessionkey=" + key;
    } else {
      // without a key the insert leaves the key column to the database
      if (key == 0) {
        insert = "INSERT INTO logSession (logsessionorigin,logsessioninternal,logsessionuserkey,logsessionaddeddate,logsessionreported)"
            + " VALUES ("
            + MySQLDataBeanFactory.quote(getOrigin())
            + ","
            + MySQLDataBeanFactory.quote(getInternal())
            + ","
            + getUserKey()
            + ","
            + MySQLDataBeanFactory.quote(getAddedDate()) + ","
            + MySQLDataBeanFactory.quote(getReported()) + ")";
      } else {
        // Order matters here: the key leads, then origin, internal, user key, added date and
        // reported, matching the column list name for name.
        insert = "INSERT INTO logSession (logsessionkey,logsessionorigin,logsessioninternal,logsessionuserkey,logsessionaddeddate,logsessionreported)"
            + " VALUES ("
            + getKey()
            + ","
            + MySQLDataBeanFactory.quote(getOrigin())
            + ","
            + MySQLDataBeanFactory.quote(getInternal())
            + ","
            + getUserKey()
            + ","
            + MySQLDataBeanFactory.quote(getAddedDate())
            + "," + MySQLDataBeanFactory.quote(getReported()) + ")";
      }
    }
    return insert;
  }

  @Override
  public String getDeleteString() {
    return "DELETE FROM logSession WHERE logsessionkey=" + key;
  }
}
