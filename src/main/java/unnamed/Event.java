package unnamed;

/** An event handed to an {@link EventListener}. */
public final class Event {
}
