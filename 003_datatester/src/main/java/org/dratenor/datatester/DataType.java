package org.dratenor.datatester;

import java.io.Serializable;

/**
 * Data type of a concept. The constants are the only instances, also after deserialization, so
 * they are compared with ==.
 * toString gives the word the concepts file uses.
 */
public class DataType implements Serializable {

  public static final DataType STRING = new DataType("string");
  public static final DataType INTEGER = new DataType("integer");
  public static final DataType DOUBLE = new DataType("double");

  private String name;

  private DataType(String name) {
    this.name = name;
  }

  private Object readResolve() {
    return name.equals(INTEGER.name) ? INTEGER : name.equals(DOUBLE.name) ? DOUBLE : STRING;
  }

  public String toString() {
    return name;
  }

}
