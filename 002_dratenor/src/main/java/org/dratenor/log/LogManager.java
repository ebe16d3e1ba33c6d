package org.dratenor.log;

import org.apache.log4j.Logger;
import org.dratenor.config.Configuration;
import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.LogRecordDataBean;
import org.dratenor.db.LogSessionDataBean;

/**
 * The usage log: a log session per visitor and a log record per event of it.
 */
public class LogManager
{
  private static Logger logger = Logger.getLogger(LogManager.class);

  private LogManager()
  {
  }

  private static DataBeanFactory factory() throws Exception
  {
    return Configuration.currentConfiguration().getDataBeanFactory();
  }

  /**
   * A new log session of a visitor from an address; its key, or 0 when it cannot be stored.
   */
  public static int openSession(String remoteAddr, boolean internal)
  {
    try
    {
      LogSessionDataBean session = factory().createLogSessionDataBean();
      session.setOrigin(remoteAddr);
      session.setInternal(internal);
      session.setAddedDate(factory().getTimestamp());
      session.write();
      return session.getKey();
    }
    catch (Exception e)
    {
      logger.error("openSession: Exception: " + e);
      return 0;
    }
  }

  public static void setSessionUserKey(int logSessionKey, int userKey)
  {
    try
    {
      LogSessionDataBean session = factory().getLogSessionDataBean(logSessionKey);
      session.setUserKey(userKey);
      session.write();
    }
    catch (Exception e)
    {
      logger.error("setSessionUserKey: Exception: " + e);
    }
  }

  /**
   * Records an event of a log session.
   */
  public static void log(int logSessionKey, int serviceKey, int eventType, int eventKey, int taxonKey,
    int resourceKey, int countryKey, int bioRecordKey, int count)
  {
    try
    {
      LogRecordDataBean record = factory().createLogRecordDataBean();
      record.setSessionKey(logSessionKey);
      record.setServiceKey(serviceKey);
      record.setEventType(eventType);
      record.setEventKey(eventKey);
      record.setTaxonKey(taxonKey);
      record.setResourceKey(resourceKey);
      record.setCountryKey(countryKey);
      record.setBioRecordKey(bioRecordKey);
      record.setCount(count);
      record.write();
    }
    catch (Exception e)
    {
      logger.error("log: Exception: " + e);
    }
  }
}
