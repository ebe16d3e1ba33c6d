/*
 * Sets up the test database for the tests of this module. configurationFile writes a temporary
 * properties file with the database settings followed by the caller's extra lines, and
 * configuration loads that file. factory loads such a configuration, deletes the rows of each
 * table that SHOW TABLES reports, and then runs the statements of scripts/db.data.sql, so every
 * caller starts from the same rows.
 */
package org.dratenor.db;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.dratenor.config.Configuration;

/**
 * Loads a configuration for the test database (system property db.url) and empties its tables.
 */
public class TestDatabase {

  /**
   * The extra properties are added after the database settings.
   */
  public static Configuration configuration(String extraProperties) throws Exception {
    return Configuration.loadConfiguration(configurationFile(extraProperties).getPath());
  }

  /** A configuration file for the test database with the given further properties. */
  public static File configurationFile(String extraProperties) throws Exception {
    File file = File.createTempFile("dratenor", ".properties");
    // The file is deleted when the JVM exits, so repeated calls do not pile up files.
    file.deleteOnExit();
    FileWriter writer = new FileWriter(file);
    // extraProperties is appended as it is, so it must separate several properties with its own
    // newlines, as every caller here does.
    writer.write("database.url=" + System.getProperty("db.url", "jdbc:mariadb://127.0.0.1:3306/dratenor_test")
        + "\ndatabase.user=root\ndatabase.password=\n" + extraProperties);
    writer.close();
    return file;
  }

  /** Loads the configuration, empties every table and loads the rows of scripts/db.data.sql. */
  public static DataBeanFactory factory() throws Exception {
    Configuration configuration = configuration("");
    DataBeanFactory factory = configuration.getDataBeanFactory();
    Statement statement = factory.getStatement();
    try {
      // All table names are collected before any DELETE runs because the same Statement executes
      // both queries. Running another statement on a JDBC Statement closes the ResultSet it still
      // has open.
      ResultSet tables = statement.executeQuery("SHOW TABLES");
      List names = new ArrayList();
      while (tables.next()) {
        names.add(tables.getString(1));
      }
      for (int i = 0; i < names.size(); i++) {
        statement.executeUpdate("DELETE FROM " + names.get(i));
      }
      String data = new String(Files.readAllBytes(Paths.get("scripts/db.data.sql")), "UTF-8");
      // Whole-line "--" comments are removed in multiline mode, and the rest is split at each
      // semicolon. This means the script's values must not contain semicolons.
      String[] inserts = data.replaceAll("(?m)^--.*$", "").split(";");
      for (int i = 0; i < inserts.length; i++) {
        // Blank pieces, such as the text after the last semicolon, are skipped.
        if (inserts[i].trim().length() > 0) {
          statement.executeUpdate(inserts[i]);
        }
      }
    } finally {
      // The statement goes back to the factory even when a query or the script fails.
      factory.releaseStatement(statement);
    }
    return factory;
  }
}
