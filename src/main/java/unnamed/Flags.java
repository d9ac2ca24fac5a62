package unnamed;

import android.util.SparseBooleanArray;

/** A set of flags, each an int key that is set or not. Equal when the same keys hold the same values. */
public final class Flags {
    public final SparseBooleanArray values;

    public Flags(SparseBooleanArray values) {
        this.values = values;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Flags && values.equals(((Flags) obj).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
