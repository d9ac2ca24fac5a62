package unnamed;

/** A track handed to an {@link EventListener}. */
public final class Track {
}
