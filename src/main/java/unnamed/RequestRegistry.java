package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out request codes for picker launches, with one request open at a time, and finishes each
 * request once through its callback. Codes stay known after their request ends, so a late result
 * is recognised and dropped.
 */
public class RequestRegistry {
    private static final AtomicInteger nextCode = new AtomicInteger(100);
    private final Map<Integer, Selection> known = new HashMap<>();
    private Selection open;

    /** Null while another request is open. */
    public synchronized Selection request(int count, boolean allowMultiple, boolean persistable, BiFunction callback) {
        if (open != null) {
            return null;
        }
        Selection selection = new Selection(nextCode.getAndIncrement(), count, allowMultiple, persistable, callback);
        known.put(selection.requestCode, selection);
        open = selection;
        return selection;
    }

    public synchronized Selection findRequest(int requestCode) {
        return known.get(requestCode);
    }

    public synchronized boolean isValid(Selection selection) {
        return selection != null && selection == open;
    }

    /** The open request under this code, or null. */
    public synchronized Selection get(int requestCode) {
        return open != null && open.requestCode == requestCode ? open : null;
    }

    /** Ends the open request with a value or an error message; any other request is left alone. */
    public void finish(Selection selection, Object value, String error) {
        synchronized (this) {
            if (selection != open) {
                return;
            }
            open = null;
        }
        selection.callback.apply(value, error);
    }

    /** Drops the open request without an answer. */
    public synchronized void clear() {
        open = null;
    }
}
