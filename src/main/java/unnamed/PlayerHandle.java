package unnamed;

/** A reference to a player; PlayerImpl is the one implementation. */
public interface PlayerHandle {
}
