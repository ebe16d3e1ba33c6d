/*
 * Parses a BioCASe scan answer into inventory records, one per value element under the scan path.
 * The paging and error questions are answered by the factory's diagnostics helpers, applied to
 * this response.
 */
package org.dratenor.connect.biocase;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.connect.Request;
import org.dratenor.connect.ResponseBase;
import org.dratenor.connect.SOInventoryResponse;
import org.dratenor.util.XmlDocument;
import org.w3c.dom.Node;

public class BioCASeSOInventoryResponse extends ResponseBase
  implements SOInventoryResponse {

  // define our logger

  static Logger logger = Logger.getLogger(BioCASeSOInventoryResponse.class);

  // declare class level variables

  private static final String PATH_RECORD = "/response/content/scan/value";

  // constructor

  public BioCASeSOInventoryResponse (Request request, String responseString) {
    super(request, responseString);
  }

  public ArrayList getRecords () {
    XmlDocument responseDocument = getXmlResponseDocument();
    // Null when no XML document is available; an exception is logged and leaves the records added
    // so far.
    ArrayList recordList = null;

    if (responseDocument != null) {
      try {
        ArrayList valueNodes = responseDocument.getNodes(PATH_RECORD);
        recordList = new ArrayList();
        BioCASeSOInventoryRecord record = null;

        for (int i = 0; i < valueNodes.size(); ++i) {
          Node valueNode = (Node)valueNodes.get(i);
          recordList.add(new BioCASeSOInventoryRecord(request, valueNode));
        }

      } catch (Exception e) {
        String msg = "getRecords: Exception: " + e;
        logger.error(msg);
      }
    }

    return recordList;
  }

  public boolean atEndOfRecords () {
    // The end test and the record count both come from the diagnostics, not from the number of
    // value elements parsed here.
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
