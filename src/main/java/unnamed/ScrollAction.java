package unnamed;

/** Names the arguments of the next/previous HTML element actions (ids 1024 and 2048). */
public final class ScrollAction {
}
