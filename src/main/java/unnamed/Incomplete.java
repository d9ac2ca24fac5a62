package unnamed;

/** A job state that has not completed; it may hold a list of nodes. */
public interface Incomplete {
    boolean isActive();

    NodeList getList();
}
