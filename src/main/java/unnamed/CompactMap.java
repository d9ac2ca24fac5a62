package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small map kept in parallel arrays, in insertion order. Once it outgrows them, every entry moves
 * to a LinkedHashMap delegate, which holds the map from then on.
 */
public final class CompactMap implements Serializable {
    public static final int COMPACT_CAPACITY = 8;

    public Object[] keys = new Object[COMPACT_CAPACITY];
    public Object[] values = new Object[COMPACT_CAPACITY];
    public int count;
    public Map delegate;

    public Map delegateOrNull() {
        return delegate;
    }

    public void put(Object key, Object value) {
        if (delegate != null) {
            delegate.put(key, value);
            return;
        }
        for (int i = 0; i < count; i++) {
            if (Utils.equal(keys[i], key)) {
                values[i] = value;
                return;
            }
        }
        if (count == COMPACT_CAPACITY) {
            delegate = new LinkedHashMap();
            for (int i = 0; i < count; i++) {
                delegate.put(keys[i], values[i]);
            }
            delegate.put(key, value);
            clearArrays();
            return;
        }
        keys[count] = key;
        values[count++] = value;
    }

    /** Removes the compact entry at index, keeping the others in order. */
    public void removeAt(int index) {
        System.arraycopy(keys, index + 1, keys, index, count - index - 1);
        System.arraycopy(values, index + 1, values, index, count - index - 1);
        count--;
        keys[count] = null;
        values[count] = null;
    }

    public int size() {
        return delegate != null ? delegate.size() : count;
    }

    /** Removes every entry and goes back to the compact arrays. */
    public void clear() {
        delegate = null;
        clearArrays();
    }

    private void clearArrays() {
        Arrays.fill(keys, null);
        Arrays.fill(values, null);
        count = 0;
    }
}
