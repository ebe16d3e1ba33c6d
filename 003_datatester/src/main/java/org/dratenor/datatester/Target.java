/*
 * Names what a tag applies to: either a whole record set, or one or more records that may be
 * narrowed to some concepts. Constructors that take concepts check that every record holds each of
 * them. contains tests whether another target is covered by this one, and equals and hashCode make
 * targets usable as map keys in ResultManager. Record and concept arrays are kept in the order
 * given, and that order matters to equality.
 */
package org.dratenor.datatester;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dratenor.datatester.exception.ConceptNotFoundException;

public class Target {

  private GenericRecordSet genericRecordSet;
  private GenericRecord[] genericRecords;
  private Concept[] concepts;

  public Target(GenericRecordSet genericRecordSet) {
    this.genericRecordSet = genericRecordSet;
    // Empty arrays rather than null let the loops in checkConsistency and contains, and the record
    // loop in ResultManager, run without special cases.
    this.genericRecords = new GenericRecord[] {};
    this.concepts = new Concept[] {};
  }

  public Target(GenericRecord genericRecord) {
    // Record-based targets leave the record set null.
    this.genericRecords = new GenericRecord[1];
    this.genericRecords[0] = genericRecord;
    this.concepts = new Concept[] {};
  }

  public Target(GenericRecord genericRecord, Concept concept)
    throws ConceptNotFoundException {
    this(genericRecord);
    this.concepts = new Concept[1];
    this.concepts[0] = concept;
    checkConsistency();
  }

  public Target(GenericRecord genericRecord, Concept[] concepts)
    throws ConceptNotFoundException {
    this(genericRecord);
    this.concepts = concepts;
    checkConsistency();
  }

  public Target(GenericRecord[] genericRecords) {
    // The caller's array is kept as it is, not copied, so later changes to it show in this target.
    this.genericRecords = genericRecords;
    this.concepts = new Concept[] {};
  }

  public Target(GenericRecord[] genericRecords, Concept concept)
    throws ConceptNotFoundException {
    this(genericRecords);
    this.concepts = new Concept[1];
    this.concepts[0] = concept;
    checkConsistency();
  }

  public Target(GenericRecord[] genericRecords, Concept[] concepts)
    throws ConceptNotFoundException {
    this(genericRecords);
    this.concepts = concepts;
    checkConsistency();
  }

  /**
   * Throws on the first record that misses any target concept. Example: records r1 and r2 with
   * concept c, where only r1 has c, fail on r2.
   */
  private void checkConsistency() throws ConceptNotFoundException {
    // every record must contain every concept of this target
    for (int i=0; i < genericRecords.length; i++) {
      for (int j=0; j < concepts.length; j++) {
        if (!(genericRecords[i].getConcepts().contains(concepts[j]))) {
          String msg = "Generic record used in Target does not contain concept: " + concepts[j].getId();
          throw new ConceptNotFoundException(msg, concepts[j]);
        }
      }
    }
  }

  public GenericRecordSet getRecordSet() {
    return genericRecordSet;
  }

  public boolean hasRecordSet() {
    return this.genericRecordSet != null;
  }

  public GenericRecord[] getRecords() {
    // Returns the internal array, whereas getRecordsL builds a new list.
    return genericRecords;
  }

  public List getRecordsL() {
    List res = new ArrayList();
    for (int i=0; i < genericRecords.length; i++) {
      res.add(genericRecords[i]);
    }
    return res;
  }

  public boolean hasRecords() {
    return genericRecords.length > 0;
  }

  public Concept[] getConcepts() {
    return concepts;
  }

  public List getConceptsL() {
    List res = new ArrayList();
    for (int i=0; i < concepts.length; i++) {
      res.add(concepts[i]);
    }
    return res;
  }

  public boolean hasConcepts() {
    return concepts.length > 0;
  }

  public boolean contains(Target target) {

    // Check identity
    if (this.equals(target))
      return true;

    // If both targets have a recordSet, they must be equal
    GenericRecordSet thatRecordSet = target.getRecordSet();
    // The record sets must match only when both targets have one; if either lacks one, the records
    // and concepts alone decide.
    if (thatRecordSet != null && this.genericRecordSet != null &&
        !(this.genericRecordSet.equals(thatRecordSet))) {
      return false;
    }

    // Check if each record in target exists in this target
    GenericRecord[] yourRecords = target.getRecords();
    // we need to sort myRecords to perform binarySearches
    GenericRecord[] myRecords = new GenericRecord[genericRecords.length];
    // Sorting a copy keeps this target's own order, which equals depends on, and Arrays.sort needs
    // the records to be Comparable.
    System.arraycopy(this.genericRecords, 0, myRecords, 0, this.genericRecords.length);
    Arrays.sort(myRecords);
    // Example: a target with records r1, r2 and concepts c1, c2 contains one with r2 and c1, but
    // not one with r3. A target with no records and no concepts passes both loops.
    for (int i=0; i < yourRecords.length; i++) {
      if (Arrays.binarySearch(myRecords, yourRecords[i]) < 0) {
        return false;
      }
    }

    // Check if each concept in target exists in this target
    Concept[] yourConcepts = target.getConcepts();
    // we need to sort myConcepts to perform binarySearches
    Concept[] myConcepts = new Concept[concepts.length];
    System.arraycopy(this.concepts, 0, myConcepts, 0, this.concepts.length);
    Arrays.sort(myConcepts);
    for (int j=0; j < yourConcepts.length; j++) {
      if (Arrays.binarySearch(myConcepts, yourConcepts[j]) < 0) {
        return false;
      }
    }

    // if all tests above have passed, we are okay
    return true;
  }

  public int hashCode() {
    int result = 23;
    result = HashCode.hash(result, this.genericRecordSet);
    result = HashCode.hash(result, this.genericRecords);
    result = HashCode.hash(result, this.concepts);
    return result;
  }

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof Target)) {
      return false;
    }
    Target that = (Target)obj;
    if (this == that) {
      return true;
    }
    // Record sets compare by equals and are null-safe. Arrays compare element by element in order,
    // so records given as r1, r2 and as r2, r1 make different targets.
    return ((this.genericRecordSet == null ?
      that.genericRecordSet == null :
      this.genericRecordSet.equals(that.genericRecordSet)) &&
    Arrays.equals(this.genericRecords, that.genericRecords) &&
    Arrays.equals(this.concepts, that.concepts));
  }

}
