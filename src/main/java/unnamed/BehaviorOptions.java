package unnamed;

/** Fixed behaviour settings: a set of flag bits and an on/off switch. */
public final class BehaviorOptions {
    public final int flags;
    public final boolean enabled;

    public BehaviorOptions(int flags, boolean enabled) {
        this.flags = flags;
        this.enabled = enabled;
    }
}
