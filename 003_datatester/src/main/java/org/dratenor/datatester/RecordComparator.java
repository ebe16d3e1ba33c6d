/*
 * Orders GenericRecord objects by a sequence of concepts, taken in the insertion order of the
 * given LinkedHashMap, whose keys are Concept objects and whose values are Boolean sort
 * directions. For each concept it reads both records' values with the getter that matches the
 * concept's data type. It returns at the first difference, so later concepts only break ties. Null
 * records and null values both sort before non-null ones.
 */
package org.dratenor.datatester;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.dratenor.datatester.exception.ConceptNotFoundException;

public class RecordComparator implements Comparator {

  /**
   * Keys are Concept, values Boolean: true keeps the natural ascending order and false reverses
   * it. Insertion order sets each concept's priority.
   */
  private LinkedHashMap concepts;

  public RecordComparator(LinkedHashMap concepts) {
    this.concepts = concepts;
  }

  public int compare(Object o1, Object o2){
    try {
      // null objects are "smaller" than non-null objects
      // two null objects are equal
      if (o1 == null && o2 == null)
        return 0;

      if (o1 == null || o2 == null) // either one but not both are null
        return o1 == null ? -1 : 1;

      GenericRecord r1 = (GenericRecord)o1;
      GenericRecord r2 = (GenericRecord)o2;
      Iterator i = concepts.entrySet().iterator();
      while (i.hasNext()) {
        Map.Entry sortBy = (Map.Entry)i.next();
        Concept concept = (Concept)sortBy.getKey();
        DataType conceptType = concept.getDataType();
        Boolean order = (Boolean)sortBy.getValue();
        Comparable v1 = null;
        Comparable v2 = null;

        if (conceptType == DataType.STRING) {
          v1 = (String)r1.getStringValue(concept);
          v2 = (String)r2.getStringValue(concept);
        } else if (conceptType == DataType.INTEGER) {
          v1 = (Integer)r1.getIntegerValue(concept);
          v2 = (Integer)r2.getIntegerValue(concept);
        } else if (conceptType == DataType.DOUBLE) {
          v1 = (Double)r1.getDoubleValue(concept);
          v2 = (Double)r2.getDoubleValue(concept);
        } else {
          // Only STRING, INTEGER and DOUBLE are handled, and any other type fails the whole
          // comparison.
          String msg = "Cannot compare records with unknown concept data type: " + conceptType;
          throw new IllegalArgumentException(msg);
        }

        // TODO: Should we support null values for certain columns?
        int comparison = 0;
        if (v1 != null && v2 != null) {
          comparison = v1.compareTo(v2);
        } else if (v1 == null && v2 == null) {
          comparison = 0;
        } else { // either one but not both are null
          comparison = v1 == null ? -1 : 1;
        }
        if (comparison != 0) {
          // Example: Integer values 3 and 5 compare to a negative number, and with order false it
          // becomes positive, so 5 sorts first.
          return order.booleanValue() ? comparison: comparison * -1;
        }
      }
    } catch (ConceptNotFoundException exception) {
      // A record that lacks one of the concepts surfaces as an unchecked IllegalArgumentException,
      // because compare cannot declare checked exceptions.
      String msg = "Cannot compare records with incompatible concepts: " + exception.getMessage();
      throw new IllegalArgumentException(msg);
    }

   // Reached when all concepts compare equal, or when the map is empty, so the records count as
   // equal.
   return 0;
  }

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (! (obj instanceof RecordComparator)) {
      return false;
    }
    RecordComparator recordComparator = (RecordComparator)obj;
    // Map equality ignores entry order, so the priority of the concepts plays no part in whether
    // two comparators are equal.
    return concepts.equals(recordComparator.concepts);
  }

}
