package org.dratenor.session;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.dratenor.config.Configuration;
import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.LanguageDataBean;
import org.dratenor.db.LinguisticElementDataBean;
import org.dratenor.db.LinguisticTextDataBean;

/**
 * The texts of one language, from the linguistic tables: an element (by type and name, or by
 * key) and its text in the language. Where there is no text, the name itself is the text. A text
 * may hold several forms separated by "|", chosen by a variant. Dates and numbers are formatted
 * for the language's locale (a code such as En_US).
 */
public class LinguisticBundle
{
  private static Logger logger = Logger.getLogger(LinguisticBundle.class);
  private static HashMap bundles = new HashMap();

  private int languageKey = 0;
  private boolean loaded = false;
  private Locale locale;

  private LinguisticBundle(String languageCode)
  {
    String[] parts = languageCode.split("_");
    locale = parts.length > 1 ? new Locale(parts[0].toLowerCase(), parts[1]) : new Locale(parts[0].toLowerCase());
    try
    {
      LanguageDataBean language = factory().getLanguageDataBeanByCode(languageCode);
      if (language != null)
      {
        languageKey = language.getKey();
      }
      loaded = true;
    }
    catch (Exception e)
    {
      logger.error("LinguisticBundle: Exception: " + e);
    }
  }

  private static DataBeanFactory factory() throws Exception
  {
    return Configuration.currentConfiguration().getDataBeanFactory();
  }

  /**
   * The bundle of a language, made once.
   */
  public static synchronized LinguisticBundle getLinguisticBundle(String languageCode)
  {
    LinguisticBundle bundle = (LinguisticBundle) bundles.get(languageCode);
    if (bundle == null)
    {
      bundle = new LinguisticBundle(languageCode);
      if (bundle.loaded)
      {
        bundles.put(languageCode, bundle);
      }
    }
    return bundle;
  }

  /**
   * The text of the element of a type named name; the name where there is none.
   */
  public String get(int linguisticType, String name)
  {
    try
    {
      LinguisticElementDataBean element = factory().getLinguisticElementDataBeanByTypeAndName(linguisticType, name);
      if (element != null)
      {
        return get(linguisticType, element.getKey(), 0);
      }
    }
    catch (Exception e)
    {
      logger.error("get: Exception: " + e);
    }
    return name;
  }

  /**
   * Form variant of the text of an element, else its first form, else the element's name.
   */
  public String get(int linguisticType, int linguisticElementKey, int variant)
  {
    try
    {
      LinguisticTextDataBean text = factory().getLinguisticTextDataBeanByLanguageElement(languageKey,
        linguisticElementKey);
      if (text != null && text.getText() != null)
      {
        String[] forms = text.getText().split("\\|");
        return forms[variant < forms.length ? variant : 0];
      }
      return factory().getLinguisticElementDataBean(linguisticElementKey).getName();
    }
    catch (Exception e)
    {
      logger.error("get: Exception: " + e);
      return null;
    }
  }

  public String format(Date date)
  {
    return DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date);
  }

  public String format(Float value)
  {
    return NumberFormat.getInstance(locale).format(value);
  }
}
