package org.dratenor.datatester;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dratenor.datatester.exception.RecordSetException;

/**
 * An implementation of the generic record set that uses a JDBC database
 * connection. Supports large volumes of data and allows substantial
 * configuration.
 */
public class JdbcRecordSet implements GenericRecordSet {

    // Database table name
    private String tableName;

    // Maps available concepts to the external format
    // (database table in this case)
    private Map conceptMapping;

    // The list of concepts that uniquely define a record in the record set
    private List idDefinition;

    // The JDBC connection
    private Connection connection;

    // The JDBC statement
    private Statement statement;

    // The JDBC result set
    private ResultSet resultSet;

    // Condition that indicates how a dataset should be sorted
    private LinkedHashMap sortByConcepts = new LinkedHashMap();

    // Total number of records
    private int numRecords = -1;

    // When true, the query should be reexecuted with the current configuration values
    private boolean refreshQuery = true;

    // Limits the search to the concepts in the Set
    private Set conceptsBeingUsed;

    // Extra conditions added to the SQL statement
    private String whereClause = "";

    // Used to filter records during iteration
    private RecordFilter recordFilter;

    /**
     * Both idDefinition and conceptMapping must be non-empty, and every id concept must have a
     * column mapping. A null argument fails here with a NullPointerException. Both are stored by
     * reference, not copied.
     */
    public JdbcRecordSet(
            Connection connection,
            String tableName,
            Map conceptMapping,
            List idDefinition) {
        // Validate record set configuration
        if (idDefinition.isEmpty()) {
            String msg = "JdbcRecordSet cannot be instantiated with an empty" +
                    " idDefinition!";
            throw new IllegalArgumentException(msg);
        }
        if (conceptMapping.isEmpty()) {
            String msg = "JdbcRecordSet cannot be instantiated with an " +
                    "empty concept mapping!";
            throw new IllegalArgumentException(msg);
        }
        // Make sure the concept mapping has mappings for all ids
        if (!conceptMapping.keySet().containsAll(idDefinition)) {
            String msg = "JdbcRecordSet concept mapping must contain all " +
                    "id concepts!";
            throw new IllegalArgumentException(msg);
        }

        // Store configuration
        this.connection = connection;
        this.tableName = tableName;
        this.conceptMapping = conceptMapping;
        this.idDefinition = idDefinition;

    }

    /**
     * @return the concepts available when limitConceptsTo is not being used
     */
    public Set getAvailableConcepts() {
        // This is the full mapping key set. It ignores any narrowing made by limitConceptsTo.
        return conceptMapping.keySet();
    }

    /**
     * Limits access to records to concepts that are present in a set.
     * This might improve performance when only a few concepts are being used.
     *
     * @param concepts concepts that should be used
     */
    public void limitConceptsTo(Set concepts) throws RecordSetException {
        // An empty set is rejected with IllegalArgumentException, but unmapped concepts raise
        // RecordSetException. The narrowed select list is only used the next time the query is
        // built.
        if (concepts.isEmpty()) {
            String msg = "Cannot limit concepts to an empty Set!";
            throw new IllegalArgumentException(msg);
        }

        if (!conceptMapping.keySet().containsAll(concepts)) {
            String msg = "Cannot limit concepts to options that are " +
                    "unavailable from the record set!";
            throw new RecordSetException(msg);
        }

        // the id concepts are always read, since every record needs them
        conceptsBeingUsed = new HashSet(concepts);
        conceptsBeingUsed.addAll(idDefinition);
        refreshQuery = true;
    }

    /**
     * @return the next record in the set
     */
    public GenericRecord nextRecord() throws RecordSetException {
        // Rows rejected by the record filter are passed over; null means no more rows.
        GenericRecord record = null;

        try {
            // The query runs lazily: on the first call, and again after sortBy or setWhereClause
            // marks it stale.
            if (refreshQuery) {
                executeQuery();
            }

            // Extract concept names from the maps
            Object[] concepts = getConceptsBeingUsed().toArray();

            // Read the next row
            while (record == null && resultSet.next()) {
                Map data = new HashMap();

                // Iterates over all available concepts
                for (int i = 0; i < concepts.length; i++) {
                    // Values are read for the concepts in use. A concept whose type is not
                    // STRING, DOUBLE or INTEGER is left out of the data map.
                    Concept concept = (Concept) concepts[i];
                    DataType type = concept.getDataType();
                    String field = (String) conceptMapping.get(concept);

                    try {

                        // Get the value in the database
                        if (type == DataType.STRING) {
                            // getObject returns whatever Java type the driver chooses, so the cast
                            // must match the concept type exactly. An SQL NULL comes back as null
                            // and is stored as a null value.
                            String v = (String) resultSet.getObject(field);
                            data.put(concept, v);
                        } else if (type == DataType.DOUBLE) {
                            Double v = (Double) resultSet.getObject(field);
                            data.put(concept, v);
                        } else if (type == DataType.INTEGER) {
                            Integer v = (Integer) resultSet.getObject(field);
                            data.put(concept, v);
                        }
                    } catch (ClassCastException exception) {
                        String msg = "Field '" + field + "'has an " +
                                "incompatible data type. " +
                                "Please check if the record mapping is " +
                                "correct and " +
                                "if the field data type is compatible with the " +
                                "expected " +
                                "data type for concept '" + concept +
                                "' (" + type + ")";
                        // Only the message is kept; the ClassCastException is not chained as a
                        // cause.
                        throw new RecordSetException(msg);
                    }
                }
                // RamRecord throws IllegalArgumentException if any id concept has no value or a
                // value has the wrong class.
                record = new RamRecord(idDefinition, data);

                // Should the record be skipped?
                if (recordFilter != null && recordFilter.skipRecord(record)) {
                    record = null;
                }
            }
        } catch (SQLException exception) {
            String msg = "Could not retrieve record: " + exception.getMessage();
            // Only the message of the SQLException is kept, not the exception itself.
            throw new RecordSetException(msg);
        }

        return record;
    }

    /**
     * Sort the records by certain conditions. The sorting process should be
     * done by the record set in a
     * transparent way to the application.
     *
     * @param concepts set of concepts used as sorting criteria.
     *        True key value indicates ascending order.
     *        False key value indicates descending order.
     */
    public void sortBy(LinkedHashMap concepts) {
        // Keys are Concepts and values are Booleans, true for ascending. Insertion order of the
        // map sets sort precedence. The map is kept by reference, and the new order takes effect
        // on the next nextRecord.
        sortByConcepts = concepts;
        refreshQuery = true;
    }

    /**
     * Resets the cursor to the beginning of the record set
     */
    public void resetCursor() throws RecordSetException {
        try {
            if (resultSet != null) {
                // Before any query has run, there is no cursor, so this does nothing.
                resultSet.beforeFirst();
            }
        } catch (SQLException exception) {
            String msg = "Could not reset cursor: " + exception.getMessage();
            throw new RecordSetException(msg);
        }
    }

    /**
     * @return the size of the dataset
     */
    public int size() throws RecordSetException {
        // The cached count is reused only when there is no filter. With a filter set, the records
        // are counted again on every call.
        if (recordFilter == null && numRecords != -1) {
            return numRecords;
        }

        try {
            if (recordFilter == null) {
                // Create the count query
                String query = "select count(*) as total from " + tableName + whereClause;

                Statement countStatement = connection.createStatement();
                try {
                    // Execute the count query
                    ResultSet resultSet = countStatement.executeQuery(query);

                    // Retrieve the total number of records
                    if (resultSet.next()) {
                        // If the count query returns no row, numRecords keeps its previous value.
                        numRecords = resultSet.getInt(1);
                    }
                } finally {
                    countStatement.close();
                }
            } else {
                // Counting goes through the shared cursor. Resetting before and after means
                // callers still start from the first row.
                resetCursor();

                // Iterate over all records to get the total number
                numRecords = 0;
                GenericRecord genericRecord = nextRecord();
                while (genericRecord != null) {
                    numRecords++;
                    genericRecord = nextRecord();
                }
                resetCursor();
            }
        } catch (SQLException exception) {
            String msg = "Could not determine the total number of records: " +
                    exception.getMessage();
            throw new RecordSetException(msg);
        }

        return numRecords;
    }

    /**
     * Sets the record filter which specifies logic to filter records during
     * iteration. A null object indicates removal of an existing record filter.
     * This does not constitutes a refresh event but may alter the expected
     * behavior of iterator classes.
     *
     * @param recordFilter the record filter to be used
     */
    public void setRecordFilter(RecordFilter recordFilter) {
        this.recordFilter = recordFilter;
        numRecords = -1;
    }

    /**
     * @return concepts available for the dataset (taking into consideration
     *         calls to limitConceptsTo)
     */
    protected Set getConceptsBeingUsed() {
        if (conceptsBeingUsed == null) {
            conceptsBeingUsed = conceptMapping.keySet();
        }
        return conceptsBeingUsed;
    }

    /**
     * Executes the select query
     */
    protected void executeQuery() throws SQLException {
        // Builds, for example, "select a, b from t where x > 1 order by a, b desc" from the
        // mapping, the where clause and the sort map.
        boolean isFirst = true;

        StringBuffer query = new StringBuffer("select ");

        // Build the select list based on the available concepts
        Iterator i = getConceptsBeingUsed().iterator();
        while (i.hasNext()) {
            if (!isFirst) {
                query.append(", ");
            }
            // Get database field name for the current concept
            String field = (String) conceptMapping.get((Concept) i.next());

            // Add field to select list
            query.append(field);
            isFirst = false;
        }
        // The where clause already starts with a space, or is empty, so it can be appended
        // directly after the table name.
        query.append(" from ");
        query.append(tableName);

        // Append where clause
        query.append(whereClause);

        // Append sort fields
        if (!sortByConcepts.isEmpty()) {
            isFirst = true;
            i = sortByConcepts.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry sortByConcept = (Map.Entry) i.next();
                Concept concept = (Concept) sortByConcept.getKey();

                if (isFirst) {
                    query.append(" order by ");
                } else {
                    query.append(", ");
                }
                query.append(conceptMapping.get(concept));

                Boolean ascending = (Boolean) sortByConcept.getValue();
                // Sort values are unboxed here, so each one must be a non-null Boolean.
                if (!ascending) {
                    query.append(" desc");
                }
                isFirst = false;
            }
        }
        // Create the statement object
        // scrollable, so that resetCursor can move back before the first row
        if (statement != null) {
            statement.close();
        }
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
        // A new statement and result set replace the previous ones on every execution.
        resultSet = statement.executeQuery(query.toString());

        // The flag is cleared only after execution succeeds, so a failed query is attempted again
        // on the next call.
        refreshQuery = false;
    }

    /**
     * Changes the where clause for extra conditions
     * (the "where" keyword is optional)
     */
    public void setWhereClause(String whereClause) {
        // The parameter shadows the field until the final assignment. For example, "x > 1" becomes
        // " where x > 1", "WHERE x > 1" becomes " WHERE x > 1", and blank input becomes "". A null
        // argument throws NullPointerException.
        whereClause = whereClause.trim();
        // An empty clause means no extra conditions
        if (whereClause.length() > 0) {
            // The keyword test compares the first five characters, ignoring case, and requires
            // that no identifier character follows them.
            if (whereClause.length() < 5 ||
                    whereClause.
                    substring(0, 5).
                    compareToIgnoreCase("where") != 0 ||
                    (whereClause.length() > 5 &&
                    Character.isJavaIdentifierPart(whereClause.charAt(5)))) {
                whereClause = " where " + whereClause;
            } else {
                whereClause = " " + whereClause;
            }
        }
        this.whereClause = whereClause;
        numRecords = -1;
        refreshQuery = true;
    }

    /**
     * @return A hash code for this object. Two objects that are equal must have
     *         the same hash code value.
     * @see the Object.hashCode() method and the HashCode utility class
     */
    public int hashCode() {
        // This uses the same fields as equals. If the catalog lookup throws, the catalog is simply
        // left out of the hash.
        int result = 23;

        try {
            result = HashCode.hash(result, connection.getCatalog());
        } catch (Exception ex) { // ignored
        }
        result = HashCode.hash(result, tableName);
        result = HashCode.hash(result, conceptMapping);
        result = HashCode.hash(result, idDefinition);

        return result;
    }

    /**
     * Two JdbcRecordSet objects are equal if and only if their connections
     * point to the same database catalog and they use the same database
     * table, concept mapping and id definition.
     *
     * @param obj the object to test for equality
     * @return true (equal) or false (not equal)
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof JdbcRecordSet)) {
            return false;
        }

        JdbcRecordSet that = (JdbcRecordSet) obj;

        // Check if objects are equivalent
        if (this == that) {
            return true;
        } else {
            // Check if connections point to the same database
            String thisCatalog;
            String thatCatalog;
            try {
                thisCatalog = this.connection.getCatalog();
                thatCatalog = that.connection.getCatalog();
            } catch (SQLException ex) {
                String msg = "Could not get database name for JDBCRecordSet " +
                        "comparison: " + ex.getMessage();
                // A catalog lookup failure is turned into an unchecked exception, because equals
                // cannot declare SQLException.
                throw new RuntimeException(msg);
            }
            return (thisCatalog == null ? thatCatalog == null : thisCatalog.equals(thatCatalog)) &&
                    this.tableName.equals(that.tableName) &&
                    this.conceptMapping.equals(that.conceptMapping) &&
                    this.idDefinition.equals(that.idDefinition);
        }
    }
}
