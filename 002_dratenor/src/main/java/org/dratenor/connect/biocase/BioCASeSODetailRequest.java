/*
 * Describes one paged BioCASe search for unit detail records and turns its answer into a
 * BioCASeSODetailResponse. The search is either a concept, value and operator triple or a filter
 * string, and getXmlRequestString asks the BioCASe factory to build the matching XML when first
 * needed. After submit stores a response, atEndOfRecords and prepareForMoreRecords use that
 * response's diagnostics to decide whether to go on and to move the start offset past the records
 * already received.
 */
package org.dratenor.connect.biocase;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.connect.Connection;
import org.dratenor.connect.ConnectionException;
import org.dratenor.connect.RequestBase;
import org.dratenor.connect.RequestFactory;
import org.dratenor.connect.SODetailRequest;

public class BioCASeSODetailRequest extends RequestBase
  implements SODetailRequest {
  // establish the logger

  static Logger logger = Logger.getLogger(BioCASeSODetailRequest.class);

  private String resource = null;
  private int concept = 1;
  private String value = null;
  private int operator = 0;
  private String filter = null;
  private int recordStart = 0;
  /**
   * Maximum records asked for per page; recordStart is the offset of the next page, starting at 0.
   */
  private int limit = 1000;
  private ArrayList responseConcepts = null;

  // constructors

  public BioCASeSODetailRequest (RequestFactory requestFactory) {
    super(requestFactory);
  }

  public BioCASeSODetailRequest (
    RequestFactory requestFactory,
    int id,
    String url,
    int timeout,
    int retries,
    String resource,
    int concept,
    String value,
    int operator) {
    super(requestFactory, id, url, timeout, retries);
    setResource(resource);
    setConcept(concept);
    setValue(value);
    setOperator(operator);
  }

  public BioCASeSODetailRequest (
    RequestFactory requestFactory,
    int id,
    String url,
    int timeout,
    int retries,
    String resource,
    String filter) {
    super(requestFactory, id, url, timeout, retries);
    setResource(resource);
    setFilter(filter);
  }

  // setter methods

  public void setResource (String resource) {
    this.resource = resource;
  }

  public String getResource () {
    return this.resource;
  }

  public void setConcept (int concept) {
    this.concept = concept;
  }

  public int getConcept () {
    return this.concept;
  }

  public void setValue (String value) {
    this.value = value;
    this.filter = null;
    // if setting value, wipe out filter if present
  }

  public String getValue () {
    return this.value;
  }

  public void setOperator (int operator) {
    this.operator = operator;
  }

  public int getOperator () {
    return this.operator;
  }

  public void setFilter (String filter) {
    this.filter = filter;
  }

  public String getFilter () {
    return (this.filter);
  }

  public String getXmlRequestString () {
    String requestString = super.getXmlRequestString();

    if (requestString == null) {
      try {
        // A non-null filter takes precedence and the concept, value and operator are ignored;
        // setValue clears the filter to return to the triple form.
        if (filter != null)
          requestString =
            ((BioCASeRequestFactory)requestFactory).buildDetailRequestString(
            getUrl(),
            this.resource,
            this.filter,
            this.recordStart,
            this.limit,
            responseConcepts);
        else
          requestString =
            ((BioCASeRequestFactory)requestFactory).buildDetailRequestString(
            getUrl(),
            this.resource,
            this.concept,
            this.value,
            this.operator,
            this.recordStart,
            this.limit,
            responseConcepts);

        // Stored in the base class, whose getter is checked first above, so the string is built
        // only while none is held; a build failure is logged and null is returned.
        setXmlRequestString(requestString);
      } catch (Exception e) {
        logger.error("getXmlRequestString: Exception: " + e);
      }
    }

    return requestString;
  }

  public void submit (Connection connection)
    throws ConnectionException {
    String responseString = requestFactory.submitRequest(connection, this);

    // A null response string sets no response and records an error string instead.
    if (responseString != null)
      setResponse(new BioCASeSODetailResponse(this, responseString));
    else
      setErrorString("Error processing request to " + getUrl() +
        " - no response");
  }

  public boolean atEndOfRecords () {
    // With no response yet, the request counts as finished.
    boolean atEnd = true;

    if (response != null)
      atEnd = ((BioCASeSODetailResponse)response).atEndOfRecords();

    return atEnd;
  }

  public void prepareForMoreRecords ()
    throws ConnectionException {
    if (response != null) {
      // Advances by the count the last response reported: start 0 and 1000 records give start 1000
      // for the next page.
      recordStart += ((BioCASeSODetailResponse)response).getRecordCount();
      logger.info("Set recordStart to " + recordStart);
    }
    super.prepareForMoreRecords();
  }

  public void setResponseConcepts (ArrayList responseConcepts) {
    // Passed unchanged to both builder calls; null by default.
    this.responseConcepts = responseConcepts;
  }

  public void setLimit (int limit) {
    this.limit = limit;
  }

  public int getLimit () {
    return this.limit;
  }
}
