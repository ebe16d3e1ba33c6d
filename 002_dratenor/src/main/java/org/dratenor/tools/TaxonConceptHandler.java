/*
 * Resolves one numeric concept code, held in the inherited concept field, to a string taken from
 * the taxon attached to a downloaded biological record. Each value goes through the inherited
 * format method with the caller's session. Concept 1 prefers the name found by the record's raw
 * name key, and concepts 3 to 7 use getHigherTaxon with a fixed rank key each. Null is returned
 * when the record has no taxon or the concept matches no branch.
 */
package org.dratenor.tools;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.config.Configuration;
import org.dratenor.db.BioRecordDataBean;
import org.dratenor.db.TaxonDataBean;
import org.dratenor.session.LinguisticBundle;

public class TaxonConceptHandler extends ConceptHandler
{
  static Logger logger = Logger.getLogger(TaxonConceptHandler.class);


  public TaxonConceptHandler(int pConcept)
  {
    super(pConcept, true);
  }


  public String getValue(BioRecordDownloadAdaptor pBioRecord, LinguisticBundle pSession)
  {
    String value = null;
    TaxonDataBean taxon = null;

    taxon = pBioRecord.getTaxon();

    if(taxon != null) {
      if(concept == 1) {
        BioRecordDataBean bioRecord = pBioRecord.getBioRecord();

        // A raw name key of 0 means no raw name is linked, so the taxon's canonical name is used
        // instead.
        if(bioRecord.getRawNameKey() != 0) {
          try
          {
            value = format(pSession, Configuration.currentConfiguration().getDataBeanFactory()
                .getRawNameDataBean(bioRecord.getRawNameKey()).getName());
          }
          catch(Exception e)
          {
            // A failed raw name lookup leaves value null; it does not fall back to the canonical
            // name.
            logger.error("getValue: RawName", e);
          }
        } else {
          value = format(pSession, taxon.getCanonical());
        }
      } else if(concept == 11) {
        value = format(pSession, taxon.getAuthor());
      } else if(concept == 8) {
        value = format(pSession, taxon.getGeneric());
      } else if(concept == 9) {
        value = format(pSession, taxon.getSpecific());
      } else if(concept == 10) {
        value = format(pSession, taxon.getInfraSpecific());
      } else {
        ArrayList higherTaxa = pBioRecord.getHigherTaxa();

        if(concept == 3) {
          value = format(pSession, getHigherTaxon(higherTaxa, taxon, 100));
        } else if(concept == 4) {
          value = format(pSession, getHigherTaxon(higherTaxa, taxon, 400));
        } else if(concept == 5) {
          value = format(pSession, getHigherTaxon(higherTaxa, taxon, 700));
        } else if(concept == 6) {
          value = format(pSession, getHigherTaxon(higherTaxa, taxon, 1000));
        } else if(concept == 7) {
          value = format(pSession, getHigherTaxon(higherTaxa, taxon, 1300));
        }
      }
    }

    return value;
  }


  /**
   * Returns the given taxon's own canonical name if it already has the requested rank key.
   * Otherwise it returns the first entry of the list with that rank, or null if none has it. Rank
   * 400 also accepts 401: with a list of ranks [100, 401], a request for 400 returns the second
   * entry's canonical name.
   */
  private String getHigherTaxon(ArrayList pHigherTaxa, TaxonDataBean pTaxon, int pRankKey)
  {
    String value = null;

    // Return the taxon itself if it is the correct rank
    if((pTaxon != null) && (pTaxon.getRankKey() == pRankKey)) {
      value = pTaxon.getCanonical();
    } else if(pHigherTaxa != null) {
      // Look for rank in the higher taxa; rank 400 also accepts rank 401
      for(int i = 0; (value == null) && (i < pHigherTaxa.size()); i++) {
        TaxonDataBean higherTaxon = (TaxonDataBean)pHigherTaxa.get(i);

        if((higherTaxon.getRankKey() == pRankKey) || ((pRankKey == 400) && (higherTaxon.getRankKey() == 401))) {
          value = higherTaxon.getCanonical();
        }
      }
    }

    return value;
  }
}
