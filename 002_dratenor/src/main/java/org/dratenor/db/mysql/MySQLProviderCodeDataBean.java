/*
 * Supplies the MySQL statements for one providerCode row, pairing an index key with a code string.
 * The base ProviderCodeDataBean keeps the values and decides through isStored whether
 * getWriteString builds an UPDATE or an INSERT. Read and delete address the row by provcodekey.
 * The index key is written bare and the code goes through MySQLDataBeanFactory.quote.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.ProviderCodeDataBean;

public class MySQLProviderCodeDataBean extends ProviderCodeDataBean {
  public MySQLProviderCodeDataBean() {
    super();
  }

  public MySQLProviderCodeDataBean(int key) throws DatabaseException {
    super(key);
  }

  public MySQLProviderCodeDataBean(int key, ResultSet rs) throws DatabaseException {
    super(key, rs);
  }

  @Override
  public String getReadString() {
    return "SELECT provcodekey,provcodeindexkey,provcodecode" + " FROM providerCode WHERE provcodekey="
        + key;
  }

  @Override
  public String getWriteString() {
    String insert = null;
    if (isStored()) {
      // Only the index key and code change on update; provcodekey itself stays fixed as the row
      // selector.
      insert = "UPDATE providerCode SET " + "provcodeindexkey=" + getIndexKey() + ","
          + "provcodecode=" + MySQLDataBeanFactory.quote(getCode()) + " WHERE provcodekey=" + key;
    } else {
      // without a key the insert leaves the key column to the database
      if (key == 0) {
        insert = "INSERT INTO providerCode (provcodeindexkey,provcodecode)" + " VALUES ("
            + getIndexKey() + "," + MySQLDataBeanFactory.quote(getCode()) + ")";
      } else {
        insert = "INSERT INTO providerCode (provcodekey,provcodeindexkey,provcodecode)"
            + " VALUES (" + getKey() + "," + getIndexKey() + ","
            + MySQLDataBeanFactory.quote(getCode()) + ")";
      }
    }
    return insert;
  }

  @Override
  public String getDeleteString() {
    return "DELETE FROM providerCode WHERE provcodekey=" + key;
  }
}
