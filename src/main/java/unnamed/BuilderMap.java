package unnamed;

import java.io.Serializable;
import java.util.Arrays;

/** A map under construction: keys and values in parallel arrays, in insertion order. */
public final class BuilderMap implements Serializable {
    public Object[] keys = new Object[8];
    public Object[] values = new Object[8];
    /** The number of entries, which fill the first length slots. */
    public int length;

    /** Sets key's value, replacing an existing one in place. */
    public void put(Object key, Object value) {
        for (int i = 0; i < length; i++) {
            if (Utils.equal(keys[i], key)) {
                values[i] = value;
                return;
            }
        }
        if (length == keys.length) {
            keys = Arrays.copyOf(keys, length * 2);
            values = Arrays.copyOf(values, length * 2);
        }
        keys[length] = key;
        values[length++] = value;
    }

    public boolean hasValue(Object value) {
        for (int i = 0; i < length; i++) {
            if (Utils.equal(values[i], value)) {
                return true;
            }
        }
        return false;
    }

    /** Removes the entry at index, keeping the others in order. */
    public void removeAt(int index) {
        System.arraycopy(keys, index + 1, keys, index, length - index - 1);
        System.arraycopy(values, index + 1, values, index, length - index - 1);
        length--;
        keys[length] = null;
        values[length] = null;
    }

    /** Removes every entry. */
    public void reset() {
        Arrays.fill(keys, 0, length, null);
        Arrays.fill(values, 0, length, null);
        length = 0;
    }
}
