package org.dratenor.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * An access-ordered map that drops its least recently used entry once it
 * grows beyond the cache size.
 */
public class RollingCache extends LinkedHashMap {
  static Logger logger = Logger.getLogger(RollingCache.class);

  public static final int DEFAULT_SIZE = 1000;
  private int cacheSize;

  public RollingCache() {
    this(DEFAULT_SIZE);
  }

  public RollingCache(int cacheSize) {
    // The true argument orders entries by access, so get() counts as use. removeEldestEntry then
    // drops the least recently used entry once a put takes size past cacheSize.
    super(cacheSize, 0.75f, true);
    this.cacheSize = cacheSize;
  }

  protected boolean removeEldestEntry(Map.Entry eldest) {
    return size() > cacheSize;
  }

  public static Map createSynchronisedCache(int size) {
    return Collections.synchronizedMap(new RollingCache(size));
  }

}
