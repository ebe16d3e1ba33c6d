/*
 * Splits a record set into groups of records that agree on all the given concepts. It sorts the
 * set by those concepts, then reads it in order and starts a new in-memory RamRecordSet whenever a
 * record compares unequal to the one before it. Sorting first makes equal records adjacent, so
 * each group comes out as a single partition.
 */
package org.dratenor.datatester;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.dratenor.datatester.exception.RecordSetException;

public class RecordSetPartitioner {

  public static List getPartitions(GenericRecordSet genericRecordSet,
    LinkedHashMap concepts) throws RecordSetException {
    if (concepts == null || concepts.isEmpty()) {
      String msg = "Record set cannot be partitioned without specifying concepts!";
      throw new IllegalArgumentException(msg);
    }
    if (genericRecordSet == null) {
      String msg = "Cannot partition a null record set!";
      throw new IllegalArgumentException(msg);
    }

    genericRecordSet.sortBy(concepts);
    RecordComparator recordComparator = new RecordComparator(concepts);
    List partitions = new ArrayList();

    // TODO: Which implementation of RecordSet should be used here
    // in order to optimize its performance for being partitioned?
    int currentPartition = -1;
    GenericRecord currentRecord = genericRecordSet.nextRecord();
    GenericRecord lastRecord = null;
    while (currentRecord != null) {
      // On the first record lastRecord is null, so compare returns 1 and partition 0 is created;
      // currentPartition starting at -1 relies on this. Example: keys A, A, B give the partitions
      // [A, A] and [B], and an empty set gives an empty list.
      if (recordComparator.compare(currentRecord, lastRecord) != 0) {
        partitions.add(new RamRecordSet(genericRecordSet.getAvailableConcepts()));
        currentPartition++;
      }
      ((RamRecordSet)partitions.get(currentPartition)).addRecord(currentRecord);
      lastRecord = currentRecord;
      currentRecord = genericRecordSet.nextRecord();
    }

    return partitions;
  }

}
