/*
 * Gives the MySQL statements for one linguisticType row, which holds just a key and a name.
 * getWriteString emits an UPDATE when the base bean's isStored says the row exists, and otherwise
 * an INSERT that includes lingtypekey only when the key is non-zero; reads and deletes select the
 * row by lingtypekey.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.LinguisticTypeDataBean;

public class MySQLLinguisticTypeDataBean extends LinguisticTypeDataBean {
  public MySQLLinguisticTypeDataBean() {
    super();
  }

  public MySQLLinguisticTypeDataBean(int key) throws DatabaseException {
    super(key);
  }

  public MySQLLinguisticTypeDataBean(int key, ResultSet rs) throws DatabaseException {
    super(key, rs);
  }

  @Override
  public String getReadString() {
    return "SELECT lingtypekey,lingtypename" + " FROM linguisticType WHERE lingtypekey=" + key;
  }

  @Override
  public String getWriteString() {
    String insert = null;
    if (isStored()) {
      insert = "UPDATE linguisticType SET " + "lingtypename=" + MySQLDataBeanFactory.quote(getName())
          + " WHERE lingtypekey=" + key;
    } else {
      // without a key the insert leaves the key column to the database
      if (key == 0) {
        insert = "INSERT INTO linguisticType (lingtypename)" + " VALUES ("
            + MySQLDataBeanFactory.quote(getName()) + ")";
      } else {
        // A non-zero key that is not yet stored is written explicitly, so key 5 gives VALUES (5,
        // then the quoted name.
        insert = "INSERT INTO linguisticType (lingtypekey,lingtypename)" + " VALUES (" + getKey()
            + "," + MySQLDataBeanFactory.quote(getName()) + ")";
      }
    }
    return insert;
  }

  @Override
  public String getDeleteString() {
    return "DELETE FROM linguisticType WHERE lingtypekey=" + key;
  }
}
