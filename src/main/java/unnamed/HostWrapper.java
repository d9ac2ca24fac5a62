package unnamed;

/** A holder whose value is set after it is handed on. */
public final class HostWrapper {
    public final int kind;
    public Object value;

    public HostWrapper(int kind) {
        this.kind = kind;
    }
}
