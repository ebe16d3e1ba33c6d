/*
 * Produces the MySQL statements for one message row, holding service, resource, collection and
 * user keys, a record id, the message text, entered and modified dates and a process state. The
 * base MessageDataBean stores these values and the key. getWriteString asks isStored whether to
 * emit an UPDATE, and otherwise emits an INSERT that names msgkey only for a non-zero key. The
 * record id, text and both dates go through MySQLDataBeanFactory.quote, while the four keys and
 * the process state are appended as bare values.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.MessageDataBean;

public class MySQLMessageDataBean extends MessageDataBean {
  public MySQLMessageDataBean() {
    super();
  }

  public MySQLMessageDataBean(int key) throws DatabaseException {
    super(key);
  }

  public MySQLMessageDataBean(int key, ResultSet rs) throws DatabaseException {
    super(key, rs);
  }

  @Override
  public String getReadString() {
    return "SELECT msgkey,msgservicekey,msgrecordid,msgresourcekey,msgcollectionkey,msguserkey,msgtext,msgentereddate,msgprocessstate,msgmodifieddate"
        + " FROM message WHERE msgkey=" + key;
  }

  @Override
  public String getWriteString() {
    String insert = null;
    if (isStored()) {
      // Each update resends all nine data columns, including msgentereddate, and keeps msgkey only
      // as the row selector; the modified date is whatever getModifiedDate holds, since nothing
      // here sets it.
      insert = "UPDATE message SET " + "msgservicekey=" + getServiceKey() + ","
          + "msgrecordid=" + MySQLDataBeanFactory.quote(getRecordId()) + "," + "msgresourcekey=" + getResourceKey()
          + "," + "msgcollectionkey=" + getCollectionKey() + "," + "msguserkey=" + getUserKey()
          + "," + "msgtext=" + MySQLDataBeanFactory.quote(getText()) + "," + "msgentereddate="
          + MySQLDataBeanFactory.quote(getEnteredDate()) + "," + "msgprocessstate=" + getProcessState() + ","
          + "msgmodifieddate=" + MySQLDataBeanFactory.quote(getModifiedDate()) + " WHERE msgkey=" + key;
    } else {
      // without a key the insert leaves the key column to the database
      if (key == 0) {
        insert = "INSERT INTO message (msgservicekey,msgrecordid,msgresourcekey,msgcollectionkey,msguserkey,msgtext,msgentereddate,msgprocessstate,msgmodifieddate)"
            + " VALUES ("
            + getServiceKey()
            + ","
            + MySQLDataBeanFactory.quote(getRecordId())
            + ","
            + getResourceKey()
            + ","
            + getCollectionKey()
            + ","
            + getUserKey()
            + ","
            + MySQLDataBeanFactory.quote(getText())
            + ","
            + MySQLDataBeanFactory.quote(getEnteredDate())
            + "," + getProcessState() + "," + MySQLDataBeanFactory.quote(getModifiedDate()) + ")";
      } else {
        // With key 40, service 2 and process state 1, the text begins VALUES (40,2, and the
        // process state 1 sits ninth, just before the quoted modified date.
        insert = "INSERT INTO message (msgkey,msgservicekey,msgrecordid,msgresourcekey,msgcollectionkey,msguserkey,msgtext,msgentereddate,msgprocessstate,msgmodifieddate)"
            + " VALUES ("
            + getKey()
            + ","
            + getServiceKey()
            + ","
            + MySQLDataBeanFactory.quote(getRecordId())
            + ","
            + getResourceKey()
            + ","
            + getCollectionKey()
            + ","
            + getUserKey()
            + ","
            + MySQLDataBeanFactory.quote(getText())
            + ","
            + MySQLDataBeanFactory.quote(getEnteredDate())
            + ","
            + getProcessState() + "," + MySQLDataBeanFactory.quote(getModifiedDate()) + ")";
      }
    }
    return insert;
  }

  @Override
  public String getDeleteString() {
    return "DELETE FROM message WHERE msgkey=" + key;
  }
}
