package org.dratenor.datatester;

/**
 * Builds hash codes field by field: start from a seed such as 23 and hash each field into it.
 * Arrays are hashed element by element, so arrays equal by Arrays.equals hash alike.
 */
public class HashCode {

  public static int hash(int seed, Object o) {
    int result = 37 * seed;
    if (o == null) {
      return result;
    }
    if (o instanceof Object[]) {
      Object[] array = (Object[])o;
      for (int i = 0; i < array.length; i++) {
        result = hash(result, array[i]);
      }
      return result;
    }
    return result + o.hashCode();
  }

}
