package unnamed;

/** Names the arguments of the move-window action. */
public final class MoveWindowHandler {
}
