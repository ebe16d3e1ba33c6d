/*
 * Wraps two int parts into one key whose equality and hash both depend on each part, so hash maps
 * and sets can index entries by the pair.
 */
package org.dratenor.util;

import org.apache.log4j.Logger;

/**
 * This class permits using two-part keys to hash collections by the combined keys.
 */

public class DoubleKey
{
    static Logger logger = Logger.getLogger(DoubleKey.class);

    private int first;
    private int second;

    private DoubleKey()
    {
        first = 0;
        second = 0;
    }

    public DoubleKey(int first, int second)
    {
	this.first = first;
	this.second = second;
    }

    public int getFirstKey() { return first; }
    public int getSecondKey() { return second; }

    public boolean equals(Object obj)
    {
        boolean is_equal = false;

        if (obj instanceof DoubleKey)
        {
            DoubleKey key = (DoubleKey)obj;
            if ((key.getFirstKey() == first) && (key.getSecondKey() == second))
                is_equal = true;
        }

        return is_equal;
    }

    public int hashCode()
    {
        // Shifts the second part left 16 bits and adds the first; for example (3, 2) hashes to 3 +
        // 131072 = 131075.
        return first + (second << 16);
    }
}
