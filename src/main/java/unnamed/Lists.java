package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class Lists {
    private Lists() {
    }

    /** An unmodifiable list of the elements in the order given. */
    public static List<Object> of(Object... elements) {
        return Collections.unmodifiableList(Arrays.asList(elements.clone()));
    }

    /** A new list holding the collection's elements in its iteration order. */
    public static List<Object> toList(Collection<?> collection) {
        return new ArrayList<>(collection);
    }
}
