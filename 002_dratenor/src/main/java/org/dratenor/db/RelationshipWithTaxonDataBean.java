package org.dratenor.db;

import java.sql.ResultSet;

import org.dratenor.config.Configuration;

/**
 * A relationship with the taxon joined to it, from one row holding the columns of both.
 */
public class RelationshipWithTaxonDataBean
{
  private RelationshipDataBean relationship;
  private TaxonDataBean taxon;

  public RelationshipWithTaxonDataBean(ResultSet r) throws DatabaseException
  {
    DataBeanFactory factory = Configuration.currentConfiguration().getDataBeanFactory();
    relationship = factory.getRelationshipDataBean(r);
    taxon = factory.getTaxonDataBean(r);
  }

  public RelationshipDataBean getRelationship()
  {
    return relationship;
  }

  public TaxonDataBean getTaxon()
  {
    return taxon;
  }
}
