package unnamed;

/** Stands in a result's place for the failure that kept it from being computed. */
public final class ThrowableHolder {
    public final Throwable exception;

    public ThrowableHolder(Throwable exception) {
        this.exception = exception;
    }
}
