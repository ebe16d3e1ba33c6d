package org.dratenor.datatester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dratenor.datatester.exception.ConceptNotFoundException;

/**
 * Implementation of the Generic Record that stores all data values in a HashMap
 */
public class RamRecord implements GenericRecord {

    // Fields (or concepts) used to define a record
    private List idDefinition;

    // Stores the record data in a map using concepts as keys and
    // concept values as values
    private Map data = new HashMap();

    /**
     * Creates a new RamRecord with the specified data.
     *
     * @param idDefinition the fields (or concepts) used to define a record
     * @param data map that contains the data values for the concepts. Map keys
     *        are Concept objects, and values must be java.lang objects.
     *        Supported objects are:
     *        <ul>
     *          <li>java.lang.String</li>
     *          <li>java.lang.Integer</li>
     *          <li>java.lang.Double</li>
     *        </ul>
     */
    public RamRecord(List idDefinition, Map data) {
        // The id list and the data map must both be non-null and non-empty, and the map must
        // contain every id concept.
        if (idDefinition == null || idDefinition.isEmpty()) {
            String msg = "RamRecord cannot be instantiated with an empty " +
                    "or null idDefinition!";
            throw new IllegalArgumentException(msg);
        }

        if (data == null || data.isEmpty()) {
            String msg = "RamRecord cannot be instantiated with an empty " +
                    "or null data map!";
            throw new IllegalArgumentException(msg);
        }

        // The data map must contain values for all id concepts
        if (!data.keySet().containsAll(idDefinition)) {
            String msg = "RamRecord data map must contain all id concepts!";
            throw new IllegalArgumentException(msg);
        }

        // Validate data types for all concepts in the data map
        Iterator i = data.entrySet().iterator();
        // Every key must be a Concept. Each non-null value must be exactly String, Integer or
        // Double, matching that concept's data type.
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();

            // Extract concept
            Object key = entry.getKey();
            if (!(key instanceof Concept)) {
                String msg = "RamRecord data map must use Concept objects " +
                        "as keys!";
                throw new IllegalArgumentException(msg);

            }

            // Compare data type and object type
            DataType conceptType = ((Concept) key).getDataType();
            String conceptId = ((Concept) key).getId();
            Object value = entry.getValue();
            // Null values are accepted for any type, even for id concepts.
            if (value != null) {
                if (conceptType == DataType.STRING &&
                        !(value instanceof String)) {
                    String msg = "RamRecord data map has incompatible" +
                            " data types! Concept '" + conceptId +
                            "' must be a String " + "('" +
                            value.getClass().getName() +
                            "' was used instead).";
                    throw new IllegalArgumentException(msg);
                }
                if (conceptType == DataType.INTEGER &&
                        !(value instanceof Integer)) {
                    String msg = "RamRecord data map has incompatible" +
                            " data types! Concept '" + conceptId +
                            "' must be an Integer " + "('" +
                            value.getClass().getName() +
                            "' was used instead).";
                    throw new IllegalArgumentException(msg);
                }
                if (conceptType == DataType.DOUBLE &&
                        !(value instanceof Double)) {
                    String msg = "RamRecord data map has incompatible" +
                            " data types! Concept '" + conceptId +
                            "' must be a Double " + "('" +
                            value.getClass().getName() +
                            "' was used instead).";
                    throw new IllegalArgumentException(msg);
                }
            }
        }

        // The id list is copied, but the data map is kept by reference.
        this.idDefinition = new ArrayList(idDefinition);
        this.data = data;
    }

    /**
     * @return the concepts available for this record
     */
    public Set getConcepts() {
        // Extract concepts from the internal map
        return data.keySet();
    }

    /**
     * Returns the list of fields (or concepts) that are used as a group to
     * define a record.
     *
     * @return list of fields
     */
    public List getIdDefinition() {
        // A copy is returned, so callers cannot change this record's id definition.
        return new ArrayList(idDefinition);
    }

    /**
     * Returns the Integer value associated with a data field.
     *
     * @return the Integer value associated with a data field
     */
    public Integer getIntegerValue(Concept concept) throws
            ConceptNotFoundException {
        // A concept that is absent throws, while a concept that is present with a null value
        // returns null.
        if (!data.containsKey(concept)) {
            String msg = "Generic record does not contain concept: " +
                    concept.getId();
            throw new ConceptNotFoundException(msg, concept);
        }
        // The cast assumes an INTEGER concept; the constructor only checked values against each
        // concept's own type.
        Integer i = (Integer) data.get(concept);
        return i;
    }

    /**
     * Returns the Double value associated with a data field.
     *
     * @return the Double value associated with a data field
     */
    public Double getDoubleValue(Concept concept) throws
            ConceptNotFoundException {
        if (!data.containsKey(concept)) {
            String msg = "Generic record does not contain concept: " +
                    concept.getId();
            throw new ConceptNotFoundException(msg, concept);
        }
        Double d = (Double) data.get(concept);
        return d;
    }

    /**
     * Returns the String value associated with a data field. If the data is not
     * of the type String,
     * an attempt is made to convert it to this type.
     *
     * @return the String value associated with a data field
     */
    public String getStringValue(Concept concept) throws
            ConceptNotFoundException {
        if (!data.containsKey(concept)) {
            String msg = "Generic record does not contain concept: " +
                    concept.getId();
            throw new ConceptNotFoundException(msg, concept);
        }

        String s = null;
        Object value = data.get(concept);
        if (value != null) {
            // For example, Integer 42 becomes "42" and Double 1.5 becomes "1.5". A null value
            // stays null.
            if (concept.getDataType() == DataType.INTEGER) {
                s = "" + (Integer) value;
            } else if (concept.getDataType() == DataType.DOUBLE) {
                s = "" + (Double) value;
            } else {
                s = (String) value;
            }
        }

        return s;
    }

    /**
     * Returns the object value associated with a field (or concept)
     *
     * @return the Object value associated with a data field
     */
    public Object getObjectValue(Concept concept) throws
            ConceptNotFoundException {
        if (!data.containsKey(concept)) {
            String msg = "Generic record does not contain concept: " +
                    concept.getId();
            throw new ConceptNotFoundException(msg, concept);
        }
        return data.get(concept);
    }

    /**
     * @return A hash code for this object. Two objects that are equal must have
     *         the same hash code value.
     * @see the Object.hashCode() method and the HashCode utility class
     */
    public int hashCode() {
        // Apply the algorithm described in the HashCode class
        int result = 23;
        Object v;
        Concept concept;

        // Iterate over all the features used to define a record
        Iterator i = idDefinition.iterator();
        while (i.hasNext()) {
            concept = (Concept) i.next();
            concept.getDataType();

            // Hash the concept
            result = HashCode.hash(result, concept);

            // Get the value associated with the concept in the object
            try {
                // The constructor required every id concept to be in the data map.
                v = getObjectValue(concept);

                // Hash the concept value
                result = HashCode.hash(result, v);
            } catch (ConceptNotFoundException ex) {
                String msg = new String("Could not get concept value during " +
                        "RamRecord hashCode calculation: " + ex.getMessage());
                throw new RuntimeException(msg);
            }
        }
        return result;
    }

    /**
     * Two RamRecord objects are equal if they have the same id definition
     * and contain the same values for all id concepts
     *
     * @param obj the object to test for equality
     * @return true when objects are equal
     */
    public boolean equals(Object obj) {
        // Not equal to null
        if (obj == null) {
            return false;
        }

        // Should be a GenericRecord object
        if (!(obj instanceof GenericRecord)) {
            return false;
        }
        GenericRecord that = (GenericRecord) obj;

        // Same instance
        if (this == that) {
            return true;
        }

        // Compare against all keys in the list
        if (!this.idDefinition.equals(that.getIdDefinition())) {
            return false;
        }

        // Extract values associated to all id concepts
        Object v1;
        Object v2;
        Concept concept;
        Iterator i = idDefinition.iterator();
        while (i.hasNext()) {
            concept = (Concept) i.next();
            concept.getDataType();

            // Get the value associated with the concept
            try {
                v1 = getObjectValue(concept);
                // If the other record lacks an id concept, the comparison fails with a
                // RuntimeException instead of returning false.
                v2 = that.getObjectValue(concept);
            } catch (ConceptNotFoundException ex) {
                String msg = new String("Could not get concept value during " +
                        "RamRecord comparison: " + ex.getMessage());
                throw new RuntimeException(msg);
            }

            // Compare both values
            if (v1 == null) {
                if (v2 != null) {
                    return false;
                }
            } else {
                if (v2 == null) {
                    return false;
                } else {
                    if (!v1.equals(v2)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Compare the object with the other object. The method should return a
     * negative integer, 0, or a positive integer
     * when this object is less than, equal to, or greater than the other
     * object.
     *
     * RamRecord objects are compared by looping the id definition list and
     * comparing each id concept value at a time. The result is the comparison
     * of the first sub-key that is not zero.
     *
     * @param obj the object to compare with
     * @return a negative or positive integer if less or greater than,
     *         zero if equal
     */
    public int compareTo(Object obj) {
        try {
            // A non-GenericRecord argument throws ClassCastException, and a different id
            // definition throws IllegalArgumentException.
            GenericRecord r = (GenericRecord) obj;

            if (!this.idDefinition.equals(r.getIdDefinition())) {
                String msg = "Cannot compare records with different id " +
                        "definitions!";
                throw new IllegalArgumentException(msg);
            }

            // Comparison value that should be returned
            int comparison;

            // Loop the concepts in the id definition until finding a
            // comparison that is not equal to zero
            Iterator i = idDefinition.iterator();
            Concept concept;
            DataType conceptType;
            Comparable v1;
            Comparable v2;
            while (i.hasNext()) {
                concept = (Concept) i.next();
                conceptType = concept.getDataType();
                comparison = 0;

                // Retrieve the two concept values
                if (conceptType == DataType.STRING) {
                    // Values are read with the typed getter for the concept's data type, so they
                    // compare naturally, for example as numbers rather than as text.
                    v1 = getStringValue(concept);
                    v2 = r.getStringValue(concept);
                } else if (conceptType == DataType.INTEGER) {
                    v1 = getIntegerValue(concept);
                    v2 = r.getIntegerValue(concept);
                } else if (conceptType == DataType.DOUBLE) {
                    v1 = getDoubleValue(concept);
                    v2 = r.getDoubleValue(concept);
                } else {
                    String msg = "Cannot compare records with unknown " +
                            "concept data type: " + conceptType;
                    throw new IllegalArgumentException(msg);
                }

                // Do the actual comparison
                if (v1 != null && v2 != null) {
                    comparison = v1.compareTo(v2);
                } else {
                    if (v1 == null && v2 == null) {
                        comparison = 0;
                    } else {
                        // A null value sorts before a non-null value: null compared with 5 gives
                        // -1.
                        comparison = (v1 == null) ? -1 : 1;
                    }
                }

                // Is this the value we should return?
                if (comparison != 0) {
                    // The first id concept whose values differ decides the order, so idDefinition
                    // order sets precedence.
                    return comparison;
                }
            }
        } catch (ConceptNotFoundException exception) {
            String msg = "Cannot compare records with incompatible " +
                    "concepts: " + exception.getMessage();
            throw new IllegalArgumentException(msg);
        }
        // All id values are equal, or both are null.
        return 0;
    }

}
