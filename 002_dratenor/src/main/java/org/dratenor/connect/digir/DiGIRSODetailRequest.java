/*
 * Builds and pages through DiGIR search requests for the records of one resource. A request is
 * either a test of one concept against a value with an operator, or a ready-made filter.
 * regenerateXmlRequestString picks the filter form whenever filter is non-null, and each setter
 * calls invalidateXmlRequestString so the string is built again from the new fields. submit sends
 * the string through the factory and wraps the reply in a DiGIRSODetailResponse. The reply's
 * diagnostics then drive atEndOfRecords, and prepareForMoreRecords moves startRecord on by one
 * page.
 */
package org.dratenor.connect.digir;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.connect.Connection;
import org.dratenor.connect.ConnectionException;
import org.dratenor.connect.RequestBase;
import org.dratenor.connect.RequestFactory;
import org.dratenor.connect.SODetailRequest;

/**
 * A DiGIR search for the records of a resource, by a test of one concept's value or by a
 * complete filter, a page at a time.
 */
public class DiGIRSODetailRequest extends RequestBase implements SODetailRequest {

    static Logger logger = Logger.getLogger(DiGIRSODetailRequest.class);

    private String resource = null;
    /**
     * Concept id, as in Concept.ID_*; it stays 1 when the filter constructor is used.
     */
    private int concept = 1;
    private String value = null;
    /**
     * Operator for the value test; it is 0 unless setOperator is called, since neither constructor
     * takes one.
     */
    private int operator = 0;
    private String filter = null;
    /**
     * First record of the page to ask for; prepareForMoreRecords advances it by the record count
     * the last reply reported.
     */
    private int startRecord = 0;
    /**
     * Page size passed to the factory; it is 1000 unless setLimit changes it.
     */
    private int limit = 1000;
    private ArrayList responseConcepts = null;

    public DiGIRSODetailRequest(RequestFactory requestFactory, int serviceKey, String url, int timeout,
                                int priority, String resource, int concept, String value, int startRecord) {
        super(requestFactory, serviceKey, url, timeout, priority);
        this.resource = resource;
        this.concept = concept;
        this.value = value;
        this.startRecord = startRecord;
    }

    /**
     * filter: a complete filter element, as the build*Filter methods of the factory give it.
     */
    public DiGIRSODetailRequest(RequestFactory requestFactory, int serviceKey, String url, int timeout,
                                int priority, String resource, String filter) {
        super(requestFactory, serviceKey, url, timeout, priority);
        this.resource = resource;
        this.filter = filter;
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

    public void setValue(String value) {
        this.value = value;
        // Clearing the filter makes regenerateXmlRequestString fall back to the concept and value
        // test; without this, a filter set earlier would still win.
        this.filter = null;
        invalidateXmlRequestString();
    }

    public String getValue() {
        return value;
    }

    public void setOperator(int operator) {
        this.operator = operator;
        invalidateXmlRequestString();
    }

    public int getOperator() {
        return operator;
    }

    public void setFilter(String filter) {
        this.filter = filter;
        invalidateXmlRequestString();
    }

    public String getFilter() {
        return filter;
    }

    public void setLimit(int limit) {
        this.limit = limit;
        invalidateXmlRequestString();
    }

    public int getLimit() {
        return limit;
    }

    /**
     * The names of the concepts each record is to hold; null for the whole schema.
     */
    public void setResponseConcepts(ArrayList responseConcepts) {
        this.responseConcepts = responseConcepts;
        invalidateXmlRequestString();
    }

    public String regenerateXmlRequestString() {
        DiGIRRequestFactory factory = (DiGIRRequestFactory) requestFactory;
        try {
            // A non-null filter takes precedence, and concept, value and operator are then
            // ignored.
            if (filter != null) {
                return factory.buildDetailRequestString(getUrl(), resource, filter, startRecord, limit,
                    responseConcepts);
            }
            return factory.buildDetailRequestString(getUrl(), resource, concept, value, operator, startRecord, limit,
                responseConcepts);
        } catch (Exception e) {
            logger.error("regenerateXmlRequestString: Exception: " + e);
            return null;
        }
    }

    public void submit(Connection connection) throws ConnectionException {
        String responseString = requestFactory.submitRequest(connection, this);
        setResponse(new DiGIRSODetailResponse(this, responseString));
    }

    public boolean atEndOfRecords() {
        // This is true before any submit, because response is still null, so a paging loop has to
        // submit once before it tests this.
        return response == null || DiGIRRequestFactory.atEndOfRecords(DiGIRRequestFactory.getDiagnostics(response));
    }

    public void prepareForMoreRecords() throws ConnectionException {
        if (response != null) {
            // Example: startRecord 0 and a reply reporting 1000 records give 1000 for the next
            // page. With no response yet, the offset is left as it was.
            startRecord += DiGIRRequestFactory.getRecordCount(DiGIRRequestFactory.getDiagnostics(response));
            logger.info("Set startRecord to " + startRecord);
        }
        super.prepareForMoreRecords();
    }
}
