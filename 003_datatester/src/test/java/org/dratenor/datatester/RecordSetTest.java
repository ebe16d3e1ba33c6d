/*
 * Checks the three GenericRecordSet implementations (RamRecordSet, XmlRecordSet and JdbcRecordSet)
 * on reading, sorting, filtering, counting and partitioning. Records are identified by the integer
 * id concept, and ids collects the ids a set yields so that each order compares as a list. The
 * JDBC test needs a database reached through the db.url property; it creates its own table and
 * drops it.
 */
package org.dratenor.datatester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

/**
 * The three record sets: in memory, from an XML document and from a database table.
 */
public class RecordSetTest {

  private Concept id = new Concept("id", DataType.INTEGER);
  private Concept name = new Concept("name", DataType.STRING);
  private Concept latitude = new Concept("latitude", DataType.DOUBLE);
  /**
   * The filters below depend on records built here comparing equal by id alone: record(1, "",
   * null) matches record 1 whatever its name and latitude.
   */
  private List idDefinition = Arrays.asList(new Concept[] {id});

  private RamRecord record(int i, String n, Double l) {
    Map data = new HashMap();
    data.put(id, new Integer(i));
    data.put(name, n);
    data.put(latitude, l);
    return new RamRecord(idDefinition, data);
  }

  /** The ids of the records the set gives, in order. */
  private List ids(GenericRecordSet recordSet) throws Exception {
    List ids = new ArrayList();
    // ids does not rewind, so every call here comes right after something that leaves the cursor
    // at the start.
    GenericRecord record = recordSet.nextRecord();
    while (record != null) {
      ids.add(record.getIntegerValue(id));
      record = recordSet.nextRecord();
    }
    return ids;
  }

  /**
   * A one-key order in the form sortBy takes: the concept mapped to true for ascending.
   */
  private LinkedHashMap by(Concept concept, boolean ascending) {
    LinkedHashMap sort = new LinkedHashMap();
    sort.put(concept, Boolean.valueOf(ascending));
    return sort;
  }

  @Test
  public void ramRecordSetSortsFiltersAndPartitions() throws Exception {
    RamRecordSet recordSet = new RamRecordSet(new HashSet(Arrays.asList(new Concept[] {id, name, latitude})));
    recordSet.addRecord(record(1, "b", new Double(2)));
    recordSet.addRecord(record(2, "a", null));
    recordSet.addRecord(record(3, "b", new Double(1)));
    // Descending by latitude, 2.0 (id 1) comes before 1.0 (id 3), and record 2's null latitude
    // ends up last.
    recordSet.sortBy(by(latitude, false));
    assertEquals(Arrays.asList(new Integer[] {1, 3, 2}), ids(recordSet));

    // Name "a" forms one part (record 2) and "b" the other (records 1 and 3), which is why the
    // second part holds 2.
    List partitions = RecordSetPartitioner.getPartitions(recordSet, by(name, true));
    assertEquals(2, partitions.size());
    assertEquals(2, ((GenericRecordSet) partitions.get(1)).size());

    // the partitioner sorted the set by name: 2, 1, 3; the filter skips the middle one
    recordSet.setRecordFilter(new RecordFilter() {
      public boolean skipRecord(GenericRecord record) {
        return record.equals(record(1, "", null));
      }
    });
    // size counts only the records the filter lets through: three minus the skipped record 1.
    assertEquals(2, recordSet.size());
    assertEquals(Arrays.asList(new Integer[] {2, 3}), ids(recordSet));
  }

  @Test
  public void xmlRecordSetReadsRecordsByXPath() throws Exception {
    String xml = "<data><record><id>7</id><name>x</name><lat>1.5</lat></record>"
      + "<record><id>5</id><name>y</name><lat>-2</lat></record></data>";
    Map mapping = new HashMap();
    mapping.put(id, "id");
    mapping.put(name, "name");
    // The mappings are written with and without a leading slash; the latitude read below shows
    // that both resolve under the record path.
    mapping.put(latitude, "/lat");
    XmlRecordSet recordSet = new XmlRecordSet(DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))), "/data/record/", mapping, idDefinition);
    assertEquals(2, recordSet.size());
    // Ascending by id, 5 comes first although it is the second record in the document. Its lat
    // text "-2" is read as a Double.
    recordSet.sortBy(by(id, true));
    GenericRecord first = recordSet.nextRecord();
    assertEquals(new Integer(5), first.getIntegerValue(id));
    assertEquals("y", first.getStringValue(name));
    assertEquals(new Double(-2), first.getDoubleValue(latitude));
  }

  @Test
  public void jdbcRecordSetReadsATable() throws Exception {
    Connection connection = DriverManager.getConnection(
      System.getProperty("db.url", "jdbc:mariadb://127.0.0.1:3306/dratenor_test"), "root", "");
    try {
      Statement statement = connection.createStatement();
      statement.execute("drop table if exists record_set_test");
      statement.execute("create table record_set_test (rid int, rname varchar(20), rlat double)");
      // Four rows, one of them with a null latitude.
      statement.execute("insert into record_set_test values (1, 'b', 2), (2, 'a', null), (3, 'c', 1), (4, 'd', 0)");
      Map mapping = new HashMap();
      mapping.put(id, "rid");
      mapping.put(name, "rname");
      mapping.put(latitude, "rlat");
      JdbcRecordSet recordSet = new JdbcRecordSet(connection, "record_set_test", mapping, idDefinition);
      assertEquals(4, recordSet.size());
      // The where clause narrows the rows: rid < 4 leaves 1, 2 and 3.
      recordSet.setWhereClause("rid < 4");
      assertEquals(3, recordSet.size());
      recordSet.setWhereClause("rid > 1 and rid < 4");
      // Rows 2 ("a") and 3 ("c") remain; descending by name puts 3 first.
      recordSet.sortBy(by(name, false));
      assertEquals(Arrays.asList(new Integer[] {3, 2}), ids(recordSet));

      // only the limited concepts and the id are read
      recordSet.limitConceptsTo(new HashSet(Arrays.asList(new Concept[] {name})));
      // The first record is rid 3 again, so the where clause and the sort still hold after the
      // concepts are limited.
      GenericRecord record = recordSet.nextRecord();
      assertEquals("c", record.getStringValue(name));
      assertEquals(new HashSet(Arrays.asList(new Concept[] {id, name})), record.getConcepts());

      // counting with a filter walks the records and leaves the cursor at the start; a skipped
      // record in the middle does not end the set
      recordSet.setWhereClause("");
      // An empty where clause lifts the restriction, bringing back all four rows.
      recordSet.sortBy(by(id, true));
      recordSet.setRecordFilter(new RecordFilter() {
        public boolean skipRecord(GenericRecord record) {
          return record.equals(record(2, "", null));
        }
      });
      // Four rows minus the filtered rid 2 gives 3, and ids still reaches rid 3 and 4 past the
      // skipped row.
      assertEquals(3, recordSet.size());
      assertEquals(Arrays.asList(new Integer[] {1, 3, 4}), ids(recordSet));
      // After ids has reached the end, resetCursor starts again at rid 1.
      recordSet.resetCursor();
      assertEquals(new Integer(1), recordSet.nextRecord().getIntegerValue(id));
      // Dropped only when every assertion passed; after a failure the table stays until the drop
      // at the start of the next run.
      statement.execute("drop table record_set_test");
    } finally {
      connection.close();
    }
  }
}
