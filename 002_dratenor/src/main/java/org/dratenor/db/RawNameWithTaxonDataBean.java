package org.dratenor.db;

import java.sql.ResultSet;

import org.dratenor.config.Configuration;

/**
 * A raw name with the taxon joined to it, from one row holding the columns of both.
 */
public class RawNameWithTaxonDataBean
{
  private RawNameDataBean rawName;
  private TaxonDataBean taxon;

  public RawNameWithTaxonDataBean(ResultSet r) throws DatabaseException
  {
    DataBeanFactory factory = Configuration.currentConfiguration().getDataBeanFactory();
    rawName = factory.getRawNameDataBean(r);
    taxon = factory.getTaxonDataBean(r);
  }

  public RawNameDataBean getRawName()
  {
    return rawName;
  }

  public TaxonDataBean getTaxon()
  {
    return taxon;
  }
}
