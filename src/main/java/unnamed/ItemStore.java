package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The items a player state holds; a cleared slot is null. */
public final class ItemStore {
    public final ArrayList<Object> items = new ArrayList<>();

    /** A copy of the slots, so callers may walk it while the store changes. */
    public synchronized List<Object> activeItems() {
        return new ArrayList<>(items);
    }
}
