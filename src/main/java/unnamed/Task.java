package unnamed;

/** A unit of work that returns a value when run. */
public interface Task {
    Object run();
}
