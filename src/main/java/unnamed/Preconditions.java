/*
 * Static guards that throw unchecked exceptions when a condition is false, plus a helper for
 * ordered unmodifiable sets.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The message comes before the condition and goes into the exception, while checkArgument
     * throws without one.
     */
    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /** An unmodifiable set in the order given. */
    public static Set<Object> setOf(Object... elements) {
        // Duplicates keep their first position: setOf(a, b, a) gives [a, b].
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(elements)));
    }
}
