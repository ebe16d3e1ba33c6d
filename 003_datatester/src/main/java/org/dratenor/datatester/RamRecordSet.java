package org.dratenor.datatester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.dratenor.datatester.exception.RecordSetException;

/**
 * An implementation of the generic record set that stores all data in RAM.
 * Supports changes to the data set
 * (adding records).
 */
public class RamRecordSet implements GenericRecordSet {

    // List of records that form the record set
    private List records = new ArrayList();

    // Iterator to go over data set
    private Iterator cursor;

    // Concepts the RecordSet contains
    private Set concepts;

    // Used to filter records during iteration
    private RecordFilter recordFilter;

    /**
     * Every record added must contain all of these concepts. The set is kept by reference.
     */
    public RamRecordSet(Set concepts) {
        this.concepts = concepts;
    }

    public Set getAvailableConcepts() {
        return concepts;
    }

    /**
     * Records in memory already hold all their values, so narrowing the concepts would gain
     * nothing.
     */
    public void limitConceptsTo(Set concepts) throws RecordSetException {
        // Does nothing
    }

    public GenericRecord nextRecord() throws RecordSetException {
        // The first call starts from the beginning of the list, as do calls after sortBy.
        if (cursor == null) {
            resetCursor();
        }

        GenericRecord genericRecord = null;
        while (genericRecord == null && cursor.hasNext()) {
            genericRecord = (GenericRecord) cursor.next();

            // Should the record be skipped?
            if (recordFilter != null && recordFilter.skipRecord(genericRecord)) {
                // A filtered record is passed over; null is only the end of the records.
                genericRecord = null;
            }
        }
        return genericRecord;
    }

    public void sortBy(LinkedHashMap concepts) {
        RecordComparator recordComparator = new RecordComparator(concepts);

        // Sort the records in place
        Collections.sort(records, recordComparator);

        // Invalidate the cursor
        cursor = null;
    }

    public void resetCursor() throws RecordSetException {
        cursor = records.iterator();
    }

    public int size() throws RecordSetException {
        int size = 0;
        // With a filter set, the records are walked once and the cursor is left at the start.
        if (recordFilter == null) {
            size = records.size();
        } else {
            resetCursor();
            GenericRecord genericRecord = nextRecord();
            while (genericRecord != null) {
                size++;
                genericRecord = nextRecord();
            }
            resetCursor();
        }

        return size;
    }

    public void setRecordFilter(RecordFilter recordFilter) {
        this.recordFilter = recordFilter;
    }

    /**
     * Add a record to the record set
     *
     * @param genericRecord the record to be added
     */
    public void addRecord(GenericRecord genericRecord) throws RecordSetException {
        // The record must provide mandatory concepts
        Set recordConcepts = genericRecord.getConcepts();
        Concept mandatoryConcept;
        Iterator i = concepts.iterator();
        while (i.hasNext()) {
            mandatoryConcept = (Concept) i.next();
            // Records may carry extra concepts; only the set's own concepts are required.
            if (!recordConcepts.contains(mandatoryConcept)) {
                String msg = "Cannot add record without Concept '" +
                        mandatoryConcept.getId() +
                        "' which is mandatory for the record set!";
                throw new RecordSetException(msg);
            }
        }

        // Adding to the list while an iterator is open makes that iterator's next call fail. Call
        // resetCursor after adding records.
        records.add(genericRecord);
    }

}
