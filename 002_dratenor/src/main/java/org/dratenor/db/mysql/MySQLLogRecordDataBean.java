/*
 * Builds the MySQL statements for one logRecord row, which ties a count to a session, a service,
 * an event type and key, and taxon, resource, country and bio-record keys. No value here passes
 * through MySQLDataBeanFactory.quote; each getter result is concatenated straight into the text.
 * The base LogRecordDataBean holds the values and, through isStored, decides whether
 * getWriteString returns an UPDATE or one of the two INSERT forms. Read and delete address the row
 * by logrecordkey.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.LogRecordDataBean;

public class MySQLLogRecordDataBean extends LogRecordDataBean {
  public MySQLLogRecordDataBean() {
    super();
  }

  public MySQLLogRecordDataBean(int key) throws DatabaseException {
    super(key);
  }

  public MySQLLogRecordDataBean(int key, ResultSet rs) throws DatabaseException {
    super(key, rs);
  }

  @Override
  public String getReadString() {
    return "SELECT logrecordkey,logrecordsessionkey,logrecordservicekey,logrecordeventtype,logrecordeventkey,logrecordtaxonkey,logrecordresourcekey,logrecordcountrykey,logrecordbiorecordkey,logrecordcount"
        + " FROM logRecord WHERE logrecordkey=" + key;
  }

  @Override
  public String getWriteString() {
    String insert = null;
    if (isStored()) {
      // All nine data columns are rewritten on each update, so a changed count alone still resends
      // every key.
      insert = "UPDATE logRecord SET " + "logrecordsessionkey=" + getSessionKey() + ","
          + "logrecordservicekey=" + getServiceKey() + "," + "logrecordeventtype="
          + getEventType() + "," + "logrecordeventkey=" + getEventKey() + "," + "logrecordtaxonkey="
          + getTaxonKey() + "," + "logrecordresourcekey=" + getResourceKey() + ","
          + "logrecordcountrykey=" + getCountryKey() + "," + "logrecordbiorecordkey="
          + getBioRecordKey() + "," + "logrecordcount=" + getCount() + " WHERE logrecordkey=" + key;
    } else {
      // without a key the insert leaves the key column to the database
      if (key == 0) {
        insert = "INSERT INTO logRecord (logrecordsessionkey,logrecordservicekey,logrecordeventtype,logrecordeventkey,logrecordtaxonkey,logrecordresourcekey,logrecordcountrykey,logrecordbiorecordkey,logrecordcount)"
            + " VALUES ("
            + getSessionKey()
            + ","
            + getServiceKey()
            + ","
            + getEventType()
            + ","
            + getEventKey()
            + ","
            + getTaxonKey()
            + ","
            + getResourceKey()
            + ","
            + getCountryKey()
            + ","
            + getBioRecordKey() + "," + getCount() + ")";
      } else {
        // The ten names in the column list line up one to one with the ten values, key first;
        // adding a column means adding it in the select list, the UPDATE and both INSERT forms.
        insert = "INSERT INTO logRecord (logrecordkey,logrecordsessionkey,logrecordservicekey,logrecordeventtype,logrecordeventkey,logrecordtaxonkey,logrecordresourcekey,logrecordcountrykey,logrecordbiorecordkey,logrecordcount)"
            + " VALUES ("
            + getKey()
            + ","
            + getSessionKey()
            + ","
            + getServiceKey()
            + ","
            + getEventType()
            + ","
            + getEventKey()
            + ","
            + getTaxonKey()
            + ","
            + getResourceKey()
            + ","
            + getCountryKey()
            + ","
            + getBioRecordKey() + "," + getCount() + ")";
      }
    }
    return insert;
  }

  @Override
  public String getDeleteString() {
    return "DELETE FROM logRecord WHERE logrecordkey=" + key;
  }
}
