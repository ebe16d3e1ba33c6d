package org.dratenor.config;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.DatabaseException;
import org.dratenor.db.mysql.MySQLDataBeanFactory;

/**
 * The program's settings, read from a properties file. The file last loaded is the current
 * configuration, and it hands out the one data bean factory shared by the whole program.
 */
public class Configuration
{
  private static Configuration current = null;

  private Properties properties = new Properties();
  private DataBeanFactory dataBeanFactory = null;

  private Configuration(Properties properties)
  {
    this.properties = properties;
  }

  /**
   * Reads the file and makes it the current configuration.
   */
  public static synchronized Configuration loadConfiguration(String path)
    throws ConfigurationException
  {
    Properties properties = new Properties();
    try
    {
      InputStream in = new FileInputStream(path);
      try
      {
        properties.load(in);
      }
      finally
      {
        in.close();
      }
    }
    catch (IOException e)
    {
      throw new ConfigurationException("Cannot read configuration " + path + ": " + e);
    }
    current = new Configuration(properties);
    return current;
  }

  /**
   * The configuration last loaded; fails when none has been loaded.
   */
  public static synchronized Configuration currentConfiguration()
  {
    if (current == null)
    {
      throw new IllegalStateException("No configuration has been loaded");
    }
    return current;
  }

  public synchronized DataBeanFactory getDataBeanFactory() throws DatabaseException
  {
    if (dataBeanFactory == null)
    {
      dataBeanFactory = new MySQLDataBeanFactory();
    }
    return dataBeanFactory;
  }

  public String getDatabaseURL()
  {
    return properties.getProperty("database.url");
  }

  public String getDatabaseUser()
  {
    return properties.getProperty("database.user");
  }

  public String getDatabasePassword()
  {
    return properties.getProperty("database.password", "");
  }

  public boolean getDatabaseSupportsDeleteUsing()
  {
    return Boolean.valueOf(properties.getProperty("database.supportsDeleteUsing", "true"))
      .booleanValue();
  }

  /**
   * Size of the cache of a bean class, e.g. cache.org.dratenor.db.TaxonDataBean=500; 0 (the
   * default) turns the cache off.
   */
  public int getDataBeanCacheSize(String beanClassName)
  {
    return Integer.parseInt(properties.getProperty("cache." + beanClassName, "0").trim());
  }
}
