package unnamed;

/** The shared empty job state, and the last stop for errors no one else handles. */
public final class ErrorReporter {
    public static final Placeholder placeholder = new Placeholder();

    private ErrorReporter() {
    }

    /** Hands the error to the uncaught-exception handler of the thread it happened on. */
    public static void report(Thread context, Throwable error) {
        Thread thread = context != null ? context : Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }
}
