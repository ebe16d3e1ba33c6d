/*
 * Gives the MySQL statements for one ping row, which records a service key, an event type and a
 * text. getWriteString returns an UPDATE when the base PingDataBean's isStored reports the row
 * exists, and otherwise an INSERT with or without pingkey. Only the text is quoted; the service
 * key and event type are appended bare.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.PingDataBean;

public class MySQLPingDataBean extends PingDataBean {
  public MySQLPingDataBean() {
    super();
  }

  public MySQLPingDataBean(int key) throws DatabaseException {
    super(key);
  }

  public MySQLPingDataBean(int key, ResultSet rs) throws DatabaseException {
    super(key, rs);
  }

  @Override
  public String getReadString() {
    return "SELECT pingkey,pingservicekey,pingeventtype,pingtext" + " FROM ping WHERE pingkey="
        + key;
  }

  @Override
  public String getWriteString() {
    String insert = null;
    if (isStored()) {
      insert = "UPDATE ping SET " + "pingservicekey=" + getServiceKey() + "," + "pingeventtype="
          + getEventType() + "," + "pingtext=" + MySQLDataBeanFactory.quote(getText())
          + " WHERE pingkey=" + key;
    } else {
      // without a key the insert leaves the key column to the database
      if (key == 0) {
        insert = "INSERT INTO ping (pingservicekey,pingeventtype,pingtext)" + " VALUES ("
            + getServiceKey() + "," + getEventType() + "," + MySQLDataBeanFactory.quote(getText()) + ")";
      } else {
        // Key 9 with service 4 and event type 2 gives VALUES (9,4,2, followed by the quoted text.
        insert = "INSERT INTO ping (pingkey,pingservicekey,pingeventtype,pingtext)" + " VALUES ("
            + getKey() + "," + getServiceKey() + "," + getEventType() + ","
            + MySQLDataBeanFactory.quote(getText()) + ")";
      }
    }
    return insert;
  }

  @Override
  public String getDeleteString() {
    return "DELETE FROM ping WHERE pingkey=" + key;
  }
}
