/*
 * Collects excluded types and items in mutable lists that SessionState copies into unmodifiable
 * ones; the second constructor starts from an existing state's contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A mutable copy of a session state. */
public final class SessionStateBuilder {
    public final List<Integer> excludedTypes = new ArrayList<>();
    public final List<MediaItem> items = new ArrayList<>();

    public SessionStateBuilder() {
    }

    public SessionStateBuilder(SessionState state) {
        excludedTypes.addAll(state.excludedTypes);
        items.addAll(state.items);
    }

    public void addItem(MediaItem item) {
        items.add(item);
    }
}
