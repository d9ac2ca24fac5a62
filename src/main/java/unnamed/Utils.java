package unnamed;

import java.io.Closeable;

/** Null-safe equality, closing with an attached cause, and the unassigned-property failure. */
public final class Utils {
    private Utils() {
    }

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Closes after a failure; an error while closing is attached to that failure. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            if (cause != null) {
                cause.addSuppressed(closeError);
            } else {
                throw new IllegalStateException(closeError);
            }
        }
    }

    /** The failure's message, or its description where it has none. */
    public static String messageOf(Throwable failure) {
        return failure.getMessage() != null ? failure.getMessage() : failure.toString();
    }

    public static void throwUninitialized(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }
}
