/*
 * Produces the MySQL statements for one linguisticText row, which links an element key and a
 * language key to a piece of text. The base LinguisticTextDataBean holds the values and reports
 * through isStored whether the row exists; getWriteString turns that into an UPDATE or an INSERT.
 * getReadString and getDeleteString address the row by lingtextkey. Only the text is quoted; both
 * foreign keys are written as plain integers.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.LinguisticTextDataBean;

public class MySQLLinguisticTextDataBean extends LinguisticTextDataBean {
  public MySQLLinguisticTextDataBean() {
    super();
  }

  public MySQLLinguisticTextDataBean(int key) throws DatabaseException {
    super(key);
  }

  public MySQLLinguisticTextDataBean(int key, ResultSet rs) throws DatabaseException {
    super(key, rs);
  }

  @Override
  public String getReadString() {
    return "SELECT lingtextkey,lingtextelementkey,lingtextlanguagekey,lingtexttext"
        + " FROM linguisticText WHERE lingtextkey=" + key;
  }

  @Override
  public String getWriteString() {
    String insert = null;
    if (isStored()) {
      insert = "UPDATE linguisticText SET " + "lingtextelementkey=" + getElementKey() + ","
          + "lingtextlanguagekey=" + getLanguageKey() + "," + "lingtexttext="
          + MySQLDataBeanFactory.quote(getText())
          + " WHERE lingtextkey=" + key;
    } else {
      // without a key the insert leaves the key column to the database
      if (key == 0) {
        insert = "INSERT INTO linguisticText (lingtextelementkey,lingtextlanguagekey,lingtexttext)"
            + " VALUES (" + getElementKey() + "," + getLanguageKey() + ","
            + MySQLDataBeanFactory.quote(getText()) + ")";
      } else {
        // Column and value order must match: a key of 12 with element 3 and language 2 gives
        // VALUES (12,3,2, followed by the quoted text.
        insert = "INSERT INTO linguisticText (lingtextkey,lingtextelementkey,lingtextlanguagekey,lingtexttext)"
            + " VALUES ("
            + getKey()
            + ","
            + getElementKey()
            + ","
            + getLanguageKey()
            + "," + MySQLDataBeanFactory.quote(getText()) + ")";
      }
    }
    return insert;
  }

  @Override
  public String getDeleteString() {
    return "DELETE FROM linguisticText WHERE lingtextkey=" + key;
  }
}
