package org.dratenor.datatester;

/**
 * A filter for detecting which records to skip.
 */
public interface RecordFilter {

  /**
   * Returns true to skip the record and false to keep it.
   */
  public boolean skipRecord(GenericRecord genericRecord);

}
