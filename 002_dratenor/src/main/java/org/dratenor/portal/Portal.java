package org.dratenor.portal;

import java.io.File;
import java.net.URL;

import org.apache.log4j.Logger;
import org.dratenor.config.Configuration;
import org.dratenor.schedule.SchedulerManager;

/**
 * The start of the portal: the configuration the war ships (portal.properties on the class
 * path), unless the program has loaded one already, and the schedulers.
 */
public class Portal
{
  private static Logger logger = Logger.getLogger(Portal.class);
  private static Portal instance = null;

  private Portal()
  {
  }

  public static synchronized Portal getInstance() throws Exception
  {
    if (instance == null)
    {
      try
      {
        Configuration.currentConfiguration();
      }
      catch (IllegalStateException notLoaded)
      {
        URL url = Portal.class.getResource("/portal.properties");
        Configuration.loadConfiguration(new File(url.toURI()).getPath());
      }
      SchedulerManager.startup();
      logger.info("Portal started");
      instance = new Portal();
    }
    return instance;
  }
}
