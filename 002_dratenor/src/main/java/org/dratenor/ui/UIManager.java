package org.dratenor.ui;

import javax.servlet.ServletRequest;

import org.apache.log4j.Logger;
import org.dratenor.config.Configuration;
import org.dratenor.db.BioRecordDataBean;
import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.GbifUserDataBean;
import org.dratenor.db.GsdDataBean;
import org.dratenor.db.ProviderDataBean;
import org.dratenor.db.ServiceClassDataBean;
import org.dratenor.db.ServiceDataBean;
import org.dratenor.db.TaxonDataBean;
import org.dratenor.log.LogManager;
import org.dratenor.session.LinguisticBundle;
import org.dratenor.session.Session;
import org.dratenor.util.StringTool;

/**
 * Base of the page beans: the data bean factory, the selected service, record, taxon and user,
 * texts in the visitor's language, the usage log of the visitor's session, and the links and
 * HTML the pages share. The links are relative to the portal pages.
 */
public class UIManager
{
  private static Logger logger = Logger.getLogger(UIManager.class);

  /** The type of the interface texts in the linguistic tables. */
  private static final int INTERFACE_TEXT = 4;
  /** The type of the names of the service classes. */
  private static final int SERVICE_CLASS = 3;

  protected DataBeanFactory factory = null;

  private int serviceKey = 0;
  private int taxonKey = 0;
  private int gbifUserKey = 0;
  private Session session = null;
  private ServletRequest request = null;

  public UIManager()
  {
    try
    {
      factory = Configuration.currentConfiguration().getDataBeanFactory();
    }
    catch (Exception e)
    {
      logger.error("UIManager: Exception: " + e);
    }
  }

  /**
   * The visitor's session and request, whose log session records the page's events.
   */
  public void setSession(Session session)
  {
    this.session = session;
  }

  public void setRequest(ServletRequest request)
  {
    this.request = request;
  }

  public String getText(LinguisticBundle linguisticBundle, String text)
  {
    return linguisticBundle == null ? text : linguisticBundle.get(INTERFACE_TEXT, text);
  }

  public void log(int serviceKey, int eventType, int eventKey, int taxonKey, int resourceKey, int countryKey,
    int bioRecordKey, int count)
  {
    if (session != null && request != null)
    {
      LogManager.log(session.getLogSessionKey(request), serviceKey, eventType, eventKey, taxonKey, resourceKey,
        countryKey, bioRecordKey, count);
    }
  }

  public void setServiceKey(int serviceKey)
  {
    this.serviceKey = serviceKey;
  }

  public int getServiceKey()
  {
    return serviceKey;
  }

  public ServiceDataBean getService()
  {
    return getService(serviceKey);
  }

  public ServiceDataBean getService(int serviceKey)
  {
    try
    {
      return serviceKey == 0 ? null : factory.getServiceDataBean(serviceKey);
    }
    catch (Exception e)
    {
      logger.error("getService: Exception: " + e);
      return null;
    }
  }

  public BioRecordDataBean getBioRecord(int recordKey)
  {
    try
    {
      return recordKey == 0 ? null : factory.getBioRecordDataBean(recordKey);
    }
    catch (Exception e)
    {
      logger.error("getBioRecord: Exception: " + e);
      return null;
    }
  }

  public void setTaxonKey(int taxonKey)
  {
    this.taxonKey = taxonKey;
  }

  public int getTaxonKey()
  {
    return taxonKey;
  }

  public TaxonDataBean getTaxon()
  {
    try
    {
      return taxonKey == 0 ? null : factory.getTaxonDataBean(taxonKey);
    }
    catch (Exception e)
    {
      logger.error("getTaxon: Exception: " + e);
      return null;
    }
  }

  /**
   * The visitor as a known user; also the user of the visitor's log session.
   */
  public void setGbifUserKey(int gbifUserKey)
  {
    this.gbifUserKey = gbifUserKey;
    if (session != null)
    {
      session.setUserKey(gbifUserKey);
    }
  }

  public GbifUserDataBean getGbifUser()
  {
    try
    {
      return gbifUserKey == 0 ? null : factory.getGbifUserDataBean(gbifUserKey);
    }
    catch (Exception e)
    {
      logger.error("getGbifUser: Exception: " + e);
      return null;
    }
  }

  public String getJavaScriptFunctions()
  {
    return "";
  }

  public String getOnLoadString()
  {
    return "";
  }

  /**
   * The text as HTML, its web addresses as links.
   */
  public String expandURLs(String text)
  {
    return StringTool.XMLEncode(text).replaceAll("(https?://(?:[^\\s<>\"&]|&amp;)+)", "<a href=\"$1\">$1</a>");
  }

  /**
   * The text as HTML, its e-mail addresses as mailto links.
   */
  public String formatEmailAddress(String email)
  {
    return StringTool.XMLEncode(email).replaceAll("([\\w.+-]+@[\\w-]+(\\.[\\w-]+)+)", "<a href=\"mailto:$1\">$1</a>");
  }

  public String formatProviderIcon(int providerKey)
  {
    try
    {
      ProviderDataBean provider = factory.getProviderDataBean(providerKey);
      if (provider.getIcon() != null && provider.getIcon().length() > 0)
      {
        return "<img src=\"" + StringTool.XMLEncode(provider.getIcon()) + "\" alt=\"\">";
      }
    }
    catch (Exception e)
    {
      logger.error("formatProviderIcon: Exception: " + e);
    }
    return "";
  }

  /**
   * The name of a service class, linked to its provider list.
   */
  public String formatServiceClass(LinguisticBundle linguisticBundle, int serviceClassKey)
  {
    try
    {
      ServiceClassDataBean serviceClass = factory.getServiceClassDataBean(serviceClassKey);
      return "<a href=\"" + invokeProviderList(serviceClassKey, null) + "\">"
        + linguisticBundle.get(SERVICE_CLASS, serviceClass.getLinguisticElementKey(), 0) + "</a>";
    }
    catch (Exception e)
    {
      logger.error("formatServiceClass: Exception: " + e);
      return "";
    }
  }

  public GsdDataBean getGsd(ServiceDataBean service)
  {
    try
    {
      return factory.getGsdDataBeanByServiceKey(service.getKey());
    }
    catch (Exception e)
    {
      logger.error("getGsd: Exception: " + e);
      return null;
    }
  }

  public String invokeProvider(int providerKey, String fromPage)
  {
    return "provider.jsp?providerKey=" + providerKey;
  }

  public String invokeProviderList(int serviceClassKey, String fromPage)
  {
    return "provider_list.jsp?serviceClassKey=" + serviceClassKey;
  }

  /**
   * The taxa of a resource: the records of the resource with their taxa, on the download page.
   */
  public String invokeTaxonRoot(int countryKey, int resourceKey, String fromPage)
  {
    return "download.jsp?resourceKey=" + resourceKey;
  }

  public String invokeTaxonList(int taxonKey, int countryKey, int resourceKey, String fromPage)
  {
    return "download.jsp?resourceKey=" + resourceKey;
  }

  /**
   * An occurrence record: its values on the download page.
   */
  public String invokeSODetail(String query, int taxonKey, int serviceKey, int resourceKey, int bioRecordKey,
    String fromPage)
  {
    return "download.jsp?bioRecordKey=" + bioRecordKey;
  }

  /**
   * The absolute address of the page that confirms a user's e-mail address.
   */
  public String invokeEmailCheck(int userKey, String check)
  {
    return Configuration.currentConfiguration().getPortalUrlBase() + "confirm.jsp?user=" + userKey + "&check="
      + check;
  }
}
