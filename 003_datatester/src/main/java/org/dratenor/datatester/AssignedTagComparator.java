package org.dratenor.datatester;

import java.util.Comparator;

/**
 * Orders assigned tags: record set targets first, then by their first record, then by tag id.
 */
public class AssignedTagComparator implements Comparator {

  public int compare(Object o1, Object o2) {
    AssignedTag tag1 = (AssignedTag)o1;
    AssignedTag tag2 = (AssignedTag)o2;
    GenericRecord[] records1 = tag1.getTarget().getRecords();
    GenericRecord[] records2 = tag2.getTarget().getRecords();
    if (records1.length == 0 || records2.length == 0) {
      if (records1.length != records2.length) {
        return records1.length == 0 ? -1 : 1;
      }
    } else {
      int comparison = records1[0].compareTo(records2[0]);
      if (comparison != 0) {
        return comparison;
      }
    }
    return tag1.getTag().getId().compareTo(tag2.getTag().getId());
  }

}
