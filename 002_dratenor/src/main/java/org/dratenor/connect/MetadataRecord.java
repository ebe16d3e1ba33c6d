package org.dratenor.connect;

import java.sql.Timestamp;

/**
 * Resource-level metadata from a provider; each getter names its DiGIR and TAPIR source.
 */
public interface MetadataRecord
extends Record
{
  /**
   * DiGIR: metadata.code; TAPIR: getCapabilities/resource/code 
   * @return
   */
  public String getResourceCode()
  throws ConnectionException;

  /**
   * DiGIR: metadata.name; TAPIR: getCapabilities/resource/name 
   * @return
   */
  public String getResourceName()
  throws ConnectionException;

  /**
   * DiGIR: metadata.description; TAPIR: getCapabilities/resource/description 
   * @return
   */
  public String getResourceDescription()
  throws ConnectionException;

  /**
   * DiGIR: metadata.conceptualSchema; TAPIR: getCapabilities/resource/conceptualSchema
   * @return
   */
  public String getResourceConceptualSchema()
  throws ConnectionException;

  /**
   * Returns the resource contact as one string; how it is assembled depends on the implementing
   * provider.
   */
  public String getResourceContact()
  throws ConnectionException;

  /**
   * DiGIR: metadata.homeURL; TAPIR: getCapabilities/resource/homeURL 
   * @return
   */
  public String getResourceWebSite()
  throws ConnectionException;

  /**
   * DiGIR: metadata.email; TAPIR: getCapabilities/resource/email 
   * @return
   */
  public String getResourceEmail()
  throws ConnectionException;

  /**
   * DiGIR: metadata.citation; TAPIR: getCapabilities/resource/citation 
   * @return
   */
  public String getResourceCitation()
  throws ConnectionException;

  /**
   * DiGIR: metadata.usage; TAPIR: getCapabilities/resource/usage 
   * @return
   */
  public String getResourceUsage()
  throws ConnectionException;

  /**
   * DiGIR: metadata.totalRecords; TAPIR: getCapabilities/resource/totalSearchableRecords (Note: contains 'searchable') 
   * @return
   */
  public int getResourceRecordCount()
  throws ConnectionException;

  /**
   * DiGIR: metadata.dateLastUpdated; TAPIR: getCapabilities/resource/dateLastModified 
   * @return
   */
  public Timestamp getResourceLastUpdated()
  throws ConnectionException;

}
