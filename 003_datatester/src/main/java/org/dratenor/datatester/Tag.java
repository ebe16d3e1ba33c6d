/*
 * Describes a tag that a data test may assign: an id, a code for the kind of target it applies to
 * (1 to 3, meaning concept, record or record set) and a severity Level. Equality and hash use the
 * id alone. The name and description are read from the owning test's strings under keys built from
 * the id. The static levelThreshold is shared by all tags and decides which assignments
 * ResultManager keeps.
 */
package org.dratenor.datatester;

public class Tag {

  public static final int CONCEPT_TARGET = 1;
  public static final int RECORD_TARGET = 2;
  public static final int RECORDSET_TARGET = 3;

  private String id;
  private int target;
  private Level level;
  private DataTest dataTest; // reference to the DataTest that owns the tag

  /**
   * Shared across the whole program, and assignments of tags below this level are dropped; it
   * starts at INFO.
   */
  public static Level levelThreshold = Level.INFO;

  public Tag(DataTest dataTest, String id, int target, Level level) {
    if (target < CONCEPT_TARGET || target > RECORDSET_TARGET) {
      String msg = "Unknown target code used during tag construction!";
      throw new IllegalArgumentException(msg);
    }

    // Level has a private constructor, so comparing by identity matches the constants exactly.
    if (level == Level.ALL || level == Level.OFF) {
      String msg = "Tags are not allowed to have levels ALL or OFF!";
      throw new IllegalArgumentException(msg);
    }

    this.dataTest = dataTest;
    this.id = id;
    this.target = target;
    this.level = level;
  }

  public String getId() {
    return id;
  }

  public boolean hasConceptTarget() {
    return target == CONCEPT_TARGET;
  }

  public boolean hasRecordTarget() {
    return target == RECORD_TARGET;
  }

  public boolean hasRecordSetTarget() {
    return target == RECORDSET_TARGET;
  }

  public Level getLevel() {
    return level;
  }

  public String getName() {
    // Example: a tag with id x is named by the string under the key tag_name.x.
    String key = "tag_name." + id;
    return dataTest.getString(key);
  }

  public String getDescription() {
    String key = "tag_description." + id;
    return dataTest.getString(key);
  }

  public int hashCode() {
    return id.hashCode();
  }

  public boolean equals(Object obj) {
      if (obj == null) {
        return false;
      }
      if (! (obj instanceof Tag)) {
        return false;
      }
      Tag tag = (Tag)obj;
      if (tag == this) {
        return true;
      }
      // Only the id is compared, so tags of different tests that share an id are equal.
      if (tag.id.equals(id)) {
        return true;
      }
      return false;
  }

  public static void setLevelThreshold(Level level) {
    levelThreshold = level;
  }

  /**
   * Severities ordered by an int from 0 (ALL) to 6 (OFF), and only these seven instances can
   * exist.
   */
  public static class Level {

    public static final Level ALL = new Level(0);
    private static String ALL_STRING = "all";
    public static final Level DEBUG = new Level(1);
    private static String DEBUG_STRING = "debug";
    public static final Level INFO = new Level(2);
    private static String INFO_STRING = "info";
    public static final Level WARN = new Level(3);
    private static String WARN_STRING = "warn";
    public static final Level ERROR = new Level(4);
    private static String ERROR_STRING = "error";
    public static final Level FATAL = new Level(5);
    private static String FATAL_STRING = "fatal";
    public static final Level OFF = new Level(6);
    private static String OFF_STRING = "off";

    private int level;

    private Level(int level) {
      this.level = level;
    }

    /**
     * Example: WARN (3) against INFO (2) gives true, and DEBUG (1) against INFO gives false.
     */
    public boolean isGreaterOrEqual(Level threshold) {
      return level >= threshold.level;
    }

    public String toString() {
      if (level == ALL.level) {
        return ALL_STRING;
      } else if (level == DEBUG.level) {
        return DEBUG_STRING;
      } else if (level == INFO.level) {
        return INFO_STRING;
      } else if (level == WARN.level) {
        return WARN_STRING;
      } else if (level == ERROR.level) {
        return ERROR_STRING;
      } else if (level == FATAL.level) {
        return FATAL_STRING;
      } else if (level == OFF.level) {
        return OFF_STRING;
      }
      return "?"; // should we throw an exception here?
    }

  }

}
