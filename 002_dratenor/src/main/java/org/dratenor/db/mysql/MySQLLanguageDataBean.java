/*
 * Supplies the MySQL statements for one row of the language table: getReadString selects the row
 * by langkey, getDeleteString deletes it, and getWriteString picks an UPDATE or one of two INSERT
 * forms. The base LanguageDataBean holds the key and field values, and its isStored decides
 * whether the row already exists; this class only builds the SQL text. Each text value goes
 * through MySQLDataBeanFactory.quote, while the integer key is appended bare.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.LanguageDataBean;

public class MySQLLanguageDataBean extends LanguageDataBean {
  public MySQLLanguageDataBean() {
    super();
  }

  public MySQLLanguageDataBean(int key) throws DatabaseException {
    super(key);
  }

  /**
   * Passes the key and result set to the base bean unchanged; any DatabaseException it raises
   * reaches the caller.
   */
  public MySQLLanguageDataBean(int key, ResultSet rs) throws DatabaseException {
    super(key, rs);
  }

  @Override
  public String getReadString() {
    // The key is appended as a bare number, so key 7 gives a query ending in WHERE langkey=7.
    return "SELECT langkey,langcode,langenglish,langnative,langinterfacelanguage"
        + " FROM language WHERE langkey=" + key;
  }

  @Override
  public String getWriteString() {
    String insert = null;
    if (isStored()) {
      insert = "UPDATE language SET " + "langcode=" + MySQLDataBeanFactory.quote(getCode()) + ","
          + "langenglish=" + MySQLDataBeanFactory.quote(getEnglish()) + "," + "langnative="
          + MySQLDataBeanFactory.quote(getNative()) + ","
          + "langinterfacelanguage=" + MySQLDataBeanFactory.quote(getInterfaceLanguage())
          + " WHERE langkey=" + key;
    } else {
      // without a key the insert leaves the key column to the database
      if (key == 0) {
        insert = "INSERT INTO language (langcode,langenglish,langnative,langinterfacelanguage)"
            + " VALUES (" + MySQLDataBeanFactory.quote(getCode()) + ","
            + MySQLDataBeanFactory.quote(getEnglish()) + "," + MySQLDataBeanFactory.quote(getNative())
            + "," + MySQLDataBeanFactory.quote(getInterfaceLanguage()) + ")";
      } else {
        insert = "INSERT INTO language (langkey,langcode,langenglish,langnative,langinterfacelanguage)"
            + " VALUES ("
            + getKey()
            + ","
            + MySQLDataBeanFactory.quote(getCode())
            + ","
            + MySQLDataBeanFactory.quote(getEnglish())
            + ","
            + MySQLDataBeanFactory.quote(getNative()) + ","
            + MySQLDataBeanFactory.quote(getInterfaceLanguage()) + ")";
      }
    }
    return insert;
  }

  @Override
  public String getDeleteString() {
    return "DELETE FROM language WHERE langkey=" + key;
  }
}
