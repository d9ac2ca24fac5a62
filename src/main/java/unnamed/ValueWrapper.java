/*
 * Wraps a Flags value so that equality and hashing follow its contents.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class ValueWrapper {
    public final Flags flags;

    static {
        new SparseBooleanArray();
        Preconditions.checkArgument(!false);
        TimeUtils.fieldKey(0);
    }

    public ValueWrapper(Flags flags) {
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValueWrapper)) {
            return false;
        }
        return this.flags.equals(((ValueWrapper) obj).flags);
    }

    @Override
    public final int hashCode() {
        // Equal wrappers need equal hash codes, which holds only if Flags.equals agrees with
        // comparing its values field.
        return this.flags.values.hashCode();
    }
}
