package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Registered listeners; a slot may be null. Callers walk a snapshot so they can change the list. */
public final class ListenerList {
    public final ArrayList<Object> items = new ArrayList<>();

    public synchronized List<Object> snapshot() {
        return new ArrayList<>(items);
    }
}
