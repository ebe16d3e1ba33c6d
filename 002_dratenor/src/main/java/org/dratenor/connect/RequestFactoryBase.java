package org.dratenor.connect;

import java.util.ArrayList;

/**
 * Base-class for Repository, Request and Response factories that generalizes those objects that are
 * specific to the network service provider type (e.g., DiGIR, TAPIR).
 */
public class RequestFactoryBase implements RequestFactory
{
  /**
   * Every operation here throws "not implemented", so a provider factory overrides only what its
   * protocol supports.
   */
  public ConceptSet getConceptSet()
  throws ConnectionException
  {
    throw new ConnectionException("getConceptSet: not implemented");
  }
  
  public MetadataRequest createMetadataRequest(int serviceKey, String url, int timeout, int priority)
  throws ConnectionException
  {
    throw new ConnectionException("createMetadataRequest: not implemented");
  }

  public SOInventoryRequest createSOInventoryRequest(int serviceKey, String url, int timeout, int priority, String resourceCode, int startIndex, boolean exapndedRecords)
  throws ConnectionException
  {
    throw new ConnectionException("createSOInventoryRequest: not implemented");
  }

  public SOInventoryRequest createSOInventoryRequest(MetadataRecord metadataRecord)
  throws ConnectionException
  {
    throw new ConnectionException("createSOInventoryRequest: not implemented");
  }

  public SODetailRequest createSODetailRequest(int serviceKey, String url, int timeout, int priority, String resourceCode, int startIndex, String conceptualSchema, int pageSize)
  throws ConnectionException
  {
    throw new ConnectionException("createSODetailRequest: not implemented");
  }

  public SODetailRequest createSODetailRequest(int serviceKey, String url, int timeout, int priority, String resourceCode, String fullyQualifiedRecordSpecifieri)
  throws ConnectionException
  {
    throw new ConnectionException("createSODetailRequest: not implemented");
  }

  public SODetailRequest createSODetailRequest(SOInventoryRecord soInventoryRecord)
  throws ConnectionException
  {
    throw new ConnectionException("createSODetailRequest: not implemented");
  }

  /**
   * Subclasses supply the exchange; Connection.connect can fetch a URL's full text.
   */
  public String submitRequest(Connection connection, Request request)
  throws ConnectionException
  {
    throw new ConnectionException("submitRequest: not implemented");
  }

  public String getConceptualSchema()
  throws ConnectionException
  {
    throw new ConnectionException("getConceptualSchema: not implemented");
  }

  public boolean handlesConceptualSchema(String conceptualSchema)
  throws ConnectionException
  {
    // Depends on getConceptualSchema, which throws here unless overridden. A null argument raises
    // NullPointerException.
    return conceptualSchema.equals(this.getConceptualSchema());
  }

  public String buildRangeFilter(int conceptId, String startValue, String endValue)
  throws ConnectionException
  {
    throw new ConnectionException("buildRangeFilter: not implemented");
  }
  
 /***************************************************************************
  * buildMultiValueFilter() method in RequestFactoryBase base class.  Builds a  
  * multi-value filter element.
  * 
  * @param conceptId
  * @param values
  * @return
  * @throws ConnectionException
  */
  public String buildMultiValueFilter(int conceptId, ArrayList values)
  throws ConnectionException
  {
    // Callers must expect this exception from providers that do not support multi-value filters.
    throw new ConnectionException("buildMultiValueFilter: not implemented");
  }
 /***************************************************************************
  * buildFullyQualifiedRecordFilter() method in RequestFactoryBase base class.  Builds a  
  * fully qualified record (institution, collection, catalog number) filter element.
  * 
  * @param institutionCode
  * @param collectionCode
  * @param catalogNumber
  * @return
  * @throws ConnectionException
  */
  public String buildFullyQualifiedRecordFilter(String institutionCode, String collectionCode, String catalogNumber)
  throws ConnectionException
  {
    throw new ConnectionException("buildFullyQualifiedRecordFilter: not implemented");
  }
 
}
