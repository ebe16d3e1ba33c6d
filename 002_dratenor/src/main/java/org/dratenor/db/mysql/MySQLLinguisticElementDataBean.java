/*
 * Builds the MySQL text that reads, writes and deletes one linguisticElement row, keyed by
 * lingelemkey and held in the base LinguisticElementDataBean. getWriteString chooses UPDATE when
 * isStored reports the row exists, and otherwise an INSERT with or without the key column. The
 * type key goes in as a bare integer, and only the name passes through MySQLDataBeanFactory.quote.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.LinguisticElementDataBean;

public class MySQLLinguisticElementDataBean extends LinguisticElementDataBean {
  public MySQLLinguisticElementDataBean() {
    super();
  }

  public MySQLLinguisticElementDataBean(int key) throws DatabaseException {
    super(key);
  }

  public MySQLLinguisticElementDataBean(int key, ResultSet rs) throws DatabaseException {
    super(key, rs);
  }

  @Override
  public String getReadString() {
    return "SELECT lingelemkey,lingelemtypekey,lingelemname" + " FROM linguisticElement"
        + " WHERE lingelemkey=" + key;
  }

  @Override
  public String getWriteString() {
    String insert = null;
    if (isStored()) {
      // The UPDATE rewrites both the type key and the name but never the key itself, which only
      // picks the row.
      insert = "UPDATE linguisticElement SET " + "lingelemtypekey=" + getTypeKey() + ","
          + "lingelemname=" + MySQLDataBeanFactory.quote(getName()) + " WHERE lingelemkey=" + key;
    } else {
      // without a key the insert leaves the key column to the database
      if (key == 0) {
        insert = "INSERT INTO linguisticElement (lingelemtypekey,lingelemname)" + " VALUES ("
            + getTypeKey() + "," + MySQLDataBeanFactory.quote(getName()) + ")";
      } else {
        insert = "INSERT INTO linguisticElement (lingelemkey,lingelemtypekey,lingelemname)"
            + " VALUES (" + getKey() + "," + getTypeKey() + ","
            + MySQLDataBeanFactory.quote(getName()) + ")";
      }
    }
    return insert;
  }

  @Override
  public String getDeleteString() {
    return "DELETE FROM linguisticElement WHERE lingelemkey=" + key;
  }
}
