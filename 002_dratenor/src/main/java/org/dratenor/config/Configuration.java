package org.dratenor.config;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.DatabaseException;
import org.dratenor.db.mysql.MySQLDataBeanFactory;
import org.dratenor.mail.MailManager;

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
   * The UDDI registry to load, e.g. file:/path/registry.xml.
   */
  public String getRegistryURL()
  {
    return properties.getProperty("registry.url");
  }

  /**
   * Whether the nightly job loads the registry.
   */
  public boolean getRegistryAutoLoad()
  {
    return Boolean.valueOf(properties.getProperty("registry.autoload", "false")).booleanValue();
  }

  /**
   * Where removals from the registry are reported; null when nobody is to be told.
   */
  public String getRegistryNotificationAddress()
  {
    return properties.getProperty("registry.notification.address");
  }

  /**
   * The portal's own addresses (comma separated in the file), the first one its sender.
   */
  public ArrayList getPortalEmailAddresses()
  {
    ArrayList addresses = new ArrayList();
    String[] list = properties.getProperty("portal.emailAddresses", "").split(",");
    for (int i = 0; i < list.length; i++)
    {
      if (list[i].trim().length() > 0)
      {
        addresses.add(list[i].trim());
      }
    }
    return addresses;
  }

  /**
   * The portal's address on the web, e.g. http://127.0.0.1:8080/datatester/portal/.
   */
  public String getPortalUrlBase()
  {
    return properties.getProperty("portal.urlBase");
  }

  /**
   * Mail through mail.smtp.host (and mail.smtp.port) from mail.from; null without a host.
   */
  public MailManager getMailManager()
  {
    String host = properties.getProperty("mail.smtp.host");
    return host == null ? null
      : new MailManager(host, properties.getProperty("mail.smtp.port"), properties.getProperty("mail.from"));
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
