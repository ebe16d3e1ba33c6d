package org.dratenor.datatester;

import java.io.Serializable;

/**
 * A concept of a measured domain, identified by its id. Equal ids make equal concepts, and
 * concepts sort by id.
 */
public class Concept implements Comparable, Serializable {

  private String id;
  private DataType dataType;

  public Concept(String id, DataType dataType) {
    this.id = id;
    this.dataType = dataType;
  }

  public String getId() {
    return id;
  }

  /**
   * The concepts file gives no display name, so the id is the name.
   */
  public String getName() {
    return id;
  }

  public DataType getDataType() {
    return dataType;
  }

  public int compareTo(Object obj) {
    return id.compareTo(((Concept)obj).id);
  }

  public int hashCode() {
    return id.hashCode();
  }

  public boolean equals(Object obj) {
    return obj instanceof Concept && ((Concept)obj).id.equals(id);
  }

  public String toString() {
    return id;
  }

}
