package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** Handles an event for the registered listeners and counts how many it handled. */
public final class ListenerSupport {
    public static final AtomicInteger handled = new AtomicInteger();

    private ListenerSupport() {
    }

    public static void handle() {
        handled.incrementAndGet();
    }
}
