package unnamed;

public interface Disposable {
    void dispose();

    /** Disposes for the given cause, which may be null. */
    default void dispose(Object cause) {
        dispose();
    }
}
