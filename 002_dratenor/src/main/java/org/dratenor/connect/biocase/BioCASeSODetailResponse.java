/*
 * Parses a BioCASe detail answer: each Unit element under the dataset path becomes a detail record
 * built by the factory. The paging and error questions are answered by the factory's static
 * diagnostics helpers, applied to this response.
 */
package org.dratenor.connect.biocase;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.dratenor.connect.Request;
import org.dratenor.connect.ResponseBase;
import org.dratenor.connect.SODetailResponse;
import org.dratenor.util.XmlDocument;
import org.w3c.dom.Node;

public class BioCASeSODetailResponse extends ResponseBase
  implements SODetailResponse {

  // define our logger

  static Logger logger = Logger.getLogger(BioCASeSODetailResponse.class);

  // declare class level variables

  private HashMap diagnostics = null;

  private static final String PATH_RECORD =
    "/response/content/DataSets/DataSet/Units/Unit";

  // constructor

  public BioCASeSODetailResponse (Request request, String responseString) {
    super(request, responseString);
  }

  public ArrayList getRecords () {
    XmlDocument responseDocument = getXmlResponseDocument();
    BioCASeRequestFactory biocase =
      (BioCASeRequestFactory)request.getRequestFactory();
    // Stays null when no XML document is available; an exception while walking the units is logged
    // and leaves the records added so far.
    ArrayList recordList = null;

    if (responseDocument != null) {
      try {
        ArrayList unitNodes = responseDocument.getNodes(PATH_RECORD);
        recordList = new ArrayList();

        for (int i = 0; i < unitNodes.size(); ++i) {
          Node unitNode = (Node)unitNodes.get(i);
          recordList.add(biocase.createBioCASeSODetailRecord(request, unitNode));
        }

      } catch (Exception e) {
        String msg = "getRecords: Exception: " + e;
        logger.error(msg);
      }
    }

    return recordList;
  }

  public boolean atEndOfRecords () {
    // Diagnostics are fetched again on each of these three calls rather than kept in a field.
    return BioCASeRequestFactory.atEndOfRecords(BioCASeRequestFactory.
      getDiagnostics(this));
  }

  public int getRecordCount () {
    return BioCASeRequestFactory.getRecordCount(BioCASeRequestFactory.
      getDiagnostics(this));
  }

  public String getProcessingErrors (String preamble) {
    return BioCASeRequestFactory.getProcessingErrors(BioCASeRequestFactory.
      getDiagnostics(this), preamble);
  }
}
