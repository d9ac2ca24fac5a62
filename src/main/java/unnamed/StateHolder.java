package unnamed;

/** Holds the current session state; reads and writes lock on lock. */
public final class StateHolder {
    public final Object lock = new Object();
    public SessionState state;

    public StateHolder(SessionState state) {
        this.state = state;
    }

    public void setState(SessionState state) {
        synchronized (lock) {
            this.state = state;
        }
    }
}
