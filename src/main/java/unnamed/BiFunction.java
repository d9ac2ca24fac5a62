package unnamed;

/** Takes an outcome as a value and an error message, either of which may be null. */
public interface BiFunction {
    Object apply(Object value, Object error);
}
