package unnamed;

/** A frame handed to an {@link EventListener}. */
public final class Frame {
}
