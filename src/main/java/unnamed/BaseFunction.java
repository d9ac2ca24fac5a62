package unnamed;

/** Marks a function object. */
public interface BaseFunction {
}
