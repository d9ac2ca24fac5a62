package unnamed;

/** Reports a current value when asked. */
public interface ValueSource {
    Object get();
}
