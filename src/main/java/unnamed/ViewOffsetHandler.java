package unnamed;

/** Names the arguments of the set-text action (id 2097152). */
public final class ViewOffsetHandler {
}
