/*
 * Turns the XML reply to a DiGIR inventory into one DiGIRSOInventoryRecord per record element. It
 * answers paging and error questions from the reply's diagnostics through static helpers of
 * DiGIRRequestFactory. Unlike the search response, it builds records here directly and not through
 * the factory, so every dialect gets the same record type.
 */
package org.dratenor.connect.digir;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.connect.Request;
import org.dratenor.connect.ResponseBase;
import org.dratenor.connect.SOInventoryResponse;
import org.dratenor.util.XmlDocument;
import org.w3c.dom.Node;

/**
 * A DiGIR inventory response: one record per value.
 */
public class DiGIRSOInventoryResponse extends ResponseBase implements SOInventoryResponse {

    static Logger logger = Logger.getLogger(DiGIRSOInventoryResponse.class);

    private static final String PATH_RECORD = "/response/content/record";

    public DiGIRSOInventoryResponse(Request request, String responseString) {
        super(request, responseString);
    }

    public ArrayList getRecords() {
        XmlDocument responseDocument = getXmlResponseDocument();
        // Null when the reply is missing or invalid; a valid reply without record elements gives
        // an empty list.
        ArrayList recordList = null;
        if (responseDocument != null && responseDocument.isValid()) {
            ArrayList nodes = responseDocument.getNodes(PATH_RECORD);
            recordList = new ArrayList();
            for (int i = 0; i < nodes.size(); i++) {
                recordList.add(new DiGIRSOInventoryRecord(request, (Node) nodes.get(i)));
            }
        }
        return recordList;
    }

    public boolean atEndOfRecords() {
        return DiGIRRequestFactory.atEndOfRecords(DiGIRRequestFactory.getDiagnostics(this));
    }

    public int getRecordCount() {
        return DiGIRRequestFactory.getRecordCount(DiGIRRequestFactory.getDiagnostics(this));
    }

    public String getProcessingErrors(String severity) {
        return DiGIRRequestFactory.getProcessingErrors(DiGIRRequestFactory.getDiagnostics(this), severity);
    }
}
