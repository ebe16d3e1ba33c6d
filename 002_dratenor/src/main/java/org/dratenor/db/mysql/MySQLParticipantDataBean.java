/*
 * Builds the MySQL statements for one participant row, keyed by participantkey: name, code, web
 * site, email, approve-providers value and added date. The base ParticipantDataBean keeps the
 * values and reports through isStored whether the row exists, which makes getWriteString return an
 * UPDATE. Otherwise it returns an INSERT that carries the key column only when key is non-zero.
 * Every data column, including approve providers and the date, passes through
 * MySQLDataBeanFactory.quote, so only the key is written bare.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.ParticipantDataBean;

public class MySQLParticipantDataBean extends ParticipantDataBean {
  public MySQLParticipantDataBean() {
    super();
  }

  public MySQLParticipantDataBean(int key) throws DatabaseException {
    super(key);
  }

  /**
   * Hands the key and the result set to the base bean; a DatabaseException from it goes to the
   * caller.
   */
  public MySQLParticipantDataBean(int key, ResultSet rs) throws DatabaseException {
    super(key, rs);
  }

  @Override
  public String getReadString() {
    return "SELECT participantkey,participantname,participantcode,participantwebsite,participantemail,participantapproveproviders,participantaddeddate"
        + " FROM participant WHERE participantkey=" + key;
  }

  @Override
  public String getWriteString() {
    String insert = null;
    if (isStored()) {
      // The update sets all six data columns, added date included, and uses the key only in the
      // WHERE clause.
      insert = "UPDATE participant SET " + "participantname=" + MySQLDataBeanFactory.quote(getName()) + ","
          + "participantcode=" + MySQLDataBeanFactory.quote(getCode()) + "," + "participantwebsite="
          + MySQLDataBeanFactory.quote(getWebSite()) + "," + "participantemail="
          + MySQLDataBeanFactory.quote(getEmail()) + ","
          + "participantapproveproviders=" + MySQLDataBeanFactory.quote(getApproveProviders()) + ","
          + "participantaddeddate=" + MySQLDataBeanFactory.quote(getAddedDate())
          + " WHERE participantkey=" + key;
    } else {
      // without a key the insert leaves the key column to the database
      if (key == 0) {
        insert = "INSERT INTO participant (participantname,participantcode,participantwebsite,participantemail,participantapproveproviders,participantaddeddate)"
            + " VALUES ("
            + MySQLDataBeanFactory.quote(getName())
            + ","
            + MySQLDataBeanFactory.quote(getCode())
            + ","
            + MySQLDataBeanFactory.quote(getWebSite())
            + ","
            + MySQLDataBeanFactory.quote(getEmail())
            + ","
            + MySQLDataBeanFactory.quote(getApproveProviders())
            + "," + MySQLDataBeanFactory.quote(getAddedDate()) + ")";
      } else {
        // Seven columns and seven values in the same order; participantkey comes first and is the
        // only unquoted value.
        insert = "INSERT INTO participant (participantkey,participantname,participantcode,participantwebsite,participantemail,participantapproveproviders,participantaddeddate)"
            + " VALUES ("
            + getKey()
            + ","
            + MySQLDataBeanFactory.quote(getName())
            + ","
            + MySQLDataBeanFactory.quote(getCode())
            + ","
            + MySQLDataBeanFactory.quote(getWebSite())
            + ","
            + MySQLDataBeanFactory.quote(getEmail())
            + ","
            + MySQLDataBeanFactory.quote(getApproveProviders())
            + "," + MySQLDataBeanFactory.quote(getAddedDate()) + ")";
      }
    }
    return insert;
  }

  @Override
  public String getDeleteString() {
    return "DELETE FROM participant WHERE participantkey=" + key;
  }
}
