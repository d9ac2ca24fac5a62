package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An immutable session state: the excluded types and the items, in order. */
public final class SessionState {
    public final List<Integer> excludedTypes;
    public final List<MediaItem> items;

    public SessionState(SessionStateBuilder builder) {
        this.excludedTypes = Collections.unmodifiableList(new ArrayList<>(builder.excludedTypes));
        this.items = Collections.unmodifiableList(new ArrayList<>(builder.items));
    }
}
