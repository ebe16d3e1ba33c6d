package org.dratenor.connect;

import java.util.ArrayList;

/**
 * While the methods in the RequestFactory interface are specific to DiGIR and TAPIR, other network
 * service providers ought also to implement this interface, returning exceptions by way of defaults
 * to those methods that don't apply.
 */
public interface RequestFactory 
{
  /**
   * Comparison operator codes passed to filter-building implementations; the values are distinct
   * and run from 0 to 6.
   */
  int OPERATOR_EQUALS               = 0;
  int OPERATOR_LIKE                 = 1;
  int OPERATOR_NOTEQUALS            = 2;
  int OPERATOR_LESSTHAN             = 3;
  int OPERATOR_LESSTHANOREQUALS     = 4;
  int OPERATOR_GREATERTHAN          = 5;
  int OPERATOR_GREATERTHANOREQUALS  = 6;
  
  /**
   * Get the ConceptSet specific to this Request Factory.
   * 
   * @return ConceptSet -- the set of Concepts handled by this Request Factory
   * @throws ConnectionException
   */
  public ConceptSet getConceptSet()
  throws ConnectionException;
  
  /**
   * Create a Metadata Request specific to the network service provider handled by this Request Factory.
   * 
   * @param serviceKey
   * @param url
   * @param timeout
   * @param priority
   * @return
   * @throws ConnectionException
   */
  public MetadataRequest createMetadataRequest(int serviceKey, String url, int timeout, int priority)
  throws ConnectionException;
  
  /**
   * Create an Inventory Request specific to the network service provider handled by this Request Factory.
   * 
   * @param serviceKey
   * @param url
   * @param timeout
   * @param priority
   * @param resourceCode
   * @param startIndex
   * @param expandRecords
   * @return
   * @throws ConnectionException
   */
  public SOInventoryRequest createSOInventoryRequest(int serviceKey, String url, int timeout, int priority, String resourceCode, int startIndex, boolean expandRecords)
  throws ConnectionException;
  
  /**
   * Create an Inventory Request specific to the network service provider handled by this Request Factory.
   * This version sets the Inventory Request particulars from the given Metadata Record.
   * 
   * @param metadataRecord
   * @return
   * @throws ConnectionException
   */
  public SOInventoryRequest createSOInventoryRequest(MetadataRecord metadataRecord)
  throws ConnectionException;
  
  /**
   * Create a Detail Request specific to the network service provider handled by this Request Factory.
   * 
   * @param serviceKey
   * @param url
   * @param timeout
   * @param priority
   * @param resourceCode
   * @param startIndex
   * @param conceptualSchema
   * @param pageSize
   * @return
   * @throws ConnectionException
   */
  public SODetailRequest createSODetailRequest(int serviceKey, String url, int timeout, int priority, String resourceCode, int startIndex, String conceptualSchema, int pageSize)
  throws ConnectionException;

  /**
   * Create a Detail Request specific to the network service provider handled by this Request Factory.
   * 
   * @param serviceKey
   * @param url
   * @param timeout
   * @param priority
   * @param resourceCode
   * @param fullyQualifiedRecordSpecifier
   * @return
   * @throws ConnectionException
   */
  public SODetailRequest createSODetailRequest(int serviceKey, String url, int timeout, int priority, String resourceCode, String fullyQualifiedRecordSpecifier)
  throws ConnectionException;

  /**
   * Create a Detail Request specific to the network service provider handled by this Request Factory.
   * This version sets the Detail Request particulars from the given Inventory Record.
   * 
   * @param inventoryRecord
   * @return
   * @throws ConnectionException
   */
  public SODetailRequest createSODetailRequest(SOInventoryRecord inventoryRecord)
  throws ConnectionException;

  /**
   * Submits the XML request to the URL (for the given service) and returns the XML string response 
   * 
   * @param connection
   * @param request
   * @return
   * @throws ConnectionException
   */
  public String submitRequest(Connection connection, Request request)
  throws ConnectionException;

  /** 
   * Returns the conceptual schema associated with this request factory.  Only one conceptual schema 
   * per request factory is supported.
   * 
   * @return
   * @throws ConnectionException
   */
  public String getConceptualSchema()
  throws ConnectionException;
  
  /**
   * Returns true if the input conceptual schema is valid for this RequestFactory.
   * 
   * @param conceptualSchema
   * @return
   * @throws ConnectionException
   */
  public boolean handlesConceptualSchema(String conceptualSchema)
  throws ConnectionException;
   
  /**
   * Build range selection criteria filter.
   * 
   * @param conceptId
   * @param startValue
   * @param endValue
   * @return
   * @throws ConnectionException
   */
  public String buildRangeFilter(int conceptId, String startValue, String endValue)
  throws ConnectionException;
  

  /***************************************************************************
   * buildMultiValueFilter() method in RequestFactory interface.  Builds a  
   * multi-value filter element.
   * 
   * @param conceptId
   * @param values
   * @return
   * @throws ConnectionException
   */
  public String buildMultiValueFilter(int conceptId, ArrayList values)
  throws ConnectionException;

  /***************************************************************************
   * buildFullyQualifiedRecordFilter() method in RequestFactory interface.  Builds a  
   * fully qualified record (institution, collection, catalog number) filter element.
   * 
   * @param institutionCode
   * @param collectionCode
   * @param catalogNumber
   * @return
   * @throws ConnectionException
   */
  public String buildFullyQualifiedRecordFilter(String institutionCode, String collectionCode, String catalogNumber)
  throws ConnectionException;
  
}
