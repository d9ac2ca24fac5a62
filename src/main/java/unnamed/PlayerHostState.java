package unnamed;

/** A player's saved state: its host (null when detached), flags, options, items and listeners. */
public final class PlayerHostState {
    public EventOwner host;
    public boolean stateSaved;
    public boolean stopped;
    public final BehaviorOptions config;
    public final ItemStore store = new ItemStore();
    public final ListenerList listeners = new ListenerList();

    public PlayerHostState(BehaviorOptions config) {
        this.config = config;
    }
}
