/*
 * Builds and pages through DiGIR inventory requests, which list the values of one concept in a
 * resource. Paging goes by value, not offset: prepareForMoreRecords stores the value of the
 * current reply's last record in lastConceptValue, and the factory builds the next request from
 * it. Setters call invalidateXmlRequestString so the request string is built again. submit wraps
 * the reply in a DiGIRSOInventoryResponse, whose diagnostics decide atEndOfRecords.
 */
package org.dratenor.connect.digir;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.connect.Connection;
import org.dratenor.connect.ConnectionException;
import org.dratenor.connect.RequestBase;
import org.dratenor.connect.RequestFactory;
import org.dratenor.connect.SOInventoryRequest;

/**
 * A DiGIR inventory: the distinct values of a concept in a resource, with their counts when
 * asked. Each further page starts after the last value of the page before.
 */
public class DiGIRSOInventoryRequest extends RequestBase implements SOInventoryRequest {

    static Logger logger = Logger.getLogger(DiGIRSOInventoryRequest.class);

    private String resource = null;
    private int concept = 1;
    /**
     * Whether counts per value are asked for; it is passed straight to the factory.
     */
    private boolean count = true;
    /**
     * Null for the first page; after that it holds the last value already received.
     */
    private String lastConceptValue = null;

    public DiGIRSOInventoryRequest(RequestFactory requestFactory, int serviceKey, String url, int timeout,
                                   int priority, String resource, int concept, boolean count) {
        super(requestFactory, serviceKey, url, timeout, priority);
        this.resource = resource;
        this.concept = concept;
        this.count = count;
    }

    public void setResource(String resource) {
        this.resource = resource;
        invalidateXmlRequestString();
    }

    public String getResource() {
        return resource;
    }

    public void setConcept(int concept) {
        this.concept = concept;
        invalidateXmlRequestString();
    }

    public int getConcept() {
        return concept;
    }

    public void setCount(boolean count) {
        this.count = count;
        invalidateXmlRequestString();
    }

    public boolean getCount() {
        return count;
    }

    public void setLastConceptValue(String lastConceptValue) {
        this.lastConceptValue = lastConceptValue;
        invalidateXmlRequestString();
    }

    public String getLastConceptValue() {
        return lastConceptValue;
    }

    public String regenerateXmlRequestString() {
        try {
            return ((DiGIRRequestFactory) requestFactory).buildInventoryRequestString(getUrl(), resource, concept,
                lastConceptValue, count);
        } catch (Exception e) {
            logger.error("regenerateXmlRequestString: Exception: " + e);
            return null;
        }
    }

    public void submit(Connection connection) throws ConnectionException {
        String responseString = requestFactory.submitRequest(connection, this);
        setResponse(new DiGIRSOInventoryResponse(this, responseString));
    }

    public boolean atEndOfRecords() {
        // This is true while no reply exists, so submit must come before the first test.
        return response == null || DiGIRRequestFactory.atEndOfRecords(DiGIRRequestFactory.getDiagnostics(response));
    }

    public void prepareForMoreRecords() throws ConnectionException {
        if (response != null) {
            ArrayList records = response.getRecords();
            // An empty or invalid page leaves the previous lastConceptValue in place. Example: a
            // page ending with the value Zea makes Zea the start point of the next request.
            if (records != null && records.size() > 0) {
                // The cast relies on the response coming from submit above, which builds a
                // DiGIRSOInventoryResponse whose records are DiGIRSOInventoryRecord objects.
                lastConceptValue = ((DiGIRSOInventoryRecord) records.get(records.size() - 1)).getValue();
                logger.info("Set lastConceptValue to " + lastConceptValue);
            }
        }
        super.prepareForMoreRecords();
    }
}
