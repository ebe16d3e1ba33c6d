package org.dratenor.datatester;

/**
 * Data type of a concept. The constants are the only instances, so they are compared with ==.
 * toString gives the word the concepts file uses.
 */
public class DataType {

  public static final DataType STRING = new DataType("string");
  public static final DataType INTEGER = new DataType("integer");
  public static final DataType DOUBLE = new DataType("double");

  private String name;

  private DataType(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }

}
