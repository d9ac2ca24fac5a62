/*
 * Per-host counter state: a listener list, a reference count starting at zero, and shared default
 * options.
 */
package unnamed;

public final class CounterState {
    public static final BehaviorOptions DEFAULT_OPTIONS = new BehaviorOptions(17, false);

    public final EventOwner host;
    public final ListenerList listeners = new ListenerList();
    public int refCount = 0;

    public CounterState(EventOwner host) {
        this.host = host;
    }
}
