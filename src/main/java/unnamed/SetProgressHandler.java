package unnamed;

/** Names the arguments of the set-progress action. */
public final class SetProgressHandler {
}
