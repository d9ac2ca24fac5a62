package unnamed;

/** Names the arguments of the set-selection action (id 131072). */
public final class ScrollHandler {
}
