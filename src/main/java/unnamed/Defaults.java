package unnamed;

public final class Defaults {
    /** Lets every pick start, for a picker that has no activity to follow. */
    public static final ValueSource VALUE = () -> Boolean.TRUE;

    private Defaults() {
    }
}
