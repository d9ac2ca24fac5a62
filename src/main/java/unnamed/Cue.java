package unnamed;

/** A cue handed to an {@link EventListener}. */
public final class Cue {
}
