package org.dratenor.datatester;

import java.util.LinkedHashMap;
import java.util.Set;

import org.dratenor.datatester.exception.RecordSetException;

/**
 * A set of records read through a cursor. nextRecord passes over the records the filter skips and
 * returns null only at the end.
 */
public interface GenericRecordSet {

  public Set getAvailableConcepts();

  public void limitConceptsTo(Set concepts) throws RecordSetException;

  public GenericRecord nextRecord() throws RecordSetException;

  /**
   * Keys are Concepts, values Booleans (true for ascending), in order of precedence.
   */
  public void sortBy(LinkedHashMap concepts);

  public void resetCursor() throws RecordSetException;

  public int size() throws RecordSetException;

  public void setRecordFilter(RecordFilter recordFilter);

}
