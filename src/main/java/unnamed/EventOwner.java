package unnamed;

/** The host that owns a state and the events sent to it. */
public interface EventOwner {
}
