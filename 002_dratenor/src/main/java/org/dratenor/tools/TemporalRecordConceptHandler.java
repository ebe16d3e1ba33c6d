/*
 * Maps concept codes 12, 13 and 14 to the year, month and day of the record's temporal record,
 * each passed through the inherited format method with the session. Null is returned when the
 * record has no temporal record or the concept is any other code.
 */
package org.dratenor.tools;

import org.apache.log4j.Logger;
import org.dratenor.db.TemporalRecordDataBean;
import org.dratenor.session.LinguisticBundle;

public class TemporalRecordConceptHandler extends ConceptHandler
{
  static Logger logger = Logger.getLogger(TemporalRecordConceptHandler.class);


  public TemporalRecordConceptHandler(int pConcept)
  {
    super(pConcept, true);
  }


  public String getValue(BioRecordDownloadAdaptor pBioRecord, LinguisticBundle pSession)
  {
    String value = null;
    TemporalRecordDataBean temporalRecord = null;

    temporalRecord = pBioRecord.getTemporalRecord();

    if(temporalRecord != null) {
      if(concept == 12) {
        value = format(pSession, temporalRecord.getYear());
      } else if(concept == 13) {
        value = format(pSession, temporalRecord.getMonth());
      } else if(concept == 14) {
        value = format(pSession, temporalRecord.getDay());
      }
    }
    return value;
  }
}
