/*
 * Describes one paged BioCASe scan that lists the values of a single concept, with or without
 * counts, and wraps the answer as a BioCASeSOInventoryResponse. Paging goes by value rather than
 * by offset. prepareForMoreRecords copies the last returned value into lastConceptValue.
 * getXmlRequestString hands that value to the factory builder together with the resource, concept
 * and count flag.
 */
package org.dratenor.connect.biocase;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.connect.Connection;
import org.dratenor.connect.ConnectionException;
import org.dratenor.connect.RequestBase;
import org.dratenor.connect.RequestFactory;
import org.dratenor.connect.SOInventoryRequest;

public class BioCASeSOInventoryRequest extends RequestBase
  implements SOInventoryRequest {

  // establish the logger

  static Logger logger = Logger.getLogger(BioCASeSOInventoryRequest.class);

  private String resource = null;
  private int concept = 1;
  private boolean count = true;
  private String lastConceptValue = null;

  // constructors

  public BioCASeSOInventoryRequest (RequestFactory requestFactory) {
    super(requestFactory);
  }

  public BioCASeSOInventoryRequest (
    RequestFactory requestFactory,
    int id,
    String url,
    int timeout,
    int retries,
    String resource,
    int concept,
    boolean count) {
    super(requestFactory, id, url, timeout, retries);
    setResource(resource);
    setConcept(concept);
    setCount(count);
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

  public void setCount (boolean count) {
    this.count = count;
  }

  public boolean getCount () {
    return this.count;
  }

  public void setLastConceptValue (String lastConceptValue) {
    this.lastConceptValue = lastConceptValue;
  }

  public String getLastConceptValue () {
    return this.lastConceptValue;
  }

  public String getXmlRequestString () {
    String requestString = super.getXmlRequestString();

    // Built only while the base class holds no string, then stored there; a failure is logged and
    // gives null.
    if (requestString == null) {
      try {
        requestString =
          ((BioCASeRequestFactory)requestFactory).buildInventoryRequestString(
          getUrl(),
          this.resource,
          this.concept,
          this.lastConceptValue,
          this.count);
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
      setResponse(new BioCASeSOInventoryResponse(this, responseString));
    else
      setErrorString("Error processing request to " + getUrl() +
        " - no response");
  }

  public boolean atEndOfRecords () {
    // With no response yet, the request counts as finished.
    boolean atEnd = true;

    if (response != null)
      atEnd = ((BioCASeSOInventoryResponse)response).atEndOfRecords();

    return atEnd;
  }

  public void prepareForMoreRecords ()
    throws ConnectionException {
    if (response != null) {
      ArrayList records = response.getRecords();
      // Takes the last record of the current page, so the value order of the response decides
      // where the next page begins; the page must hold at least one record.
      BioCASeSOInventoryRecord record =
        (BioCASeSOInventoryRecord)records.get(records.size() - 1);
      this.lastConceptValue = record.getValue();
      logger.info("Set lastConceptValue to " + this.lastConceptValue);
    }

    super.prepareForMoreRecords();
  }
}
