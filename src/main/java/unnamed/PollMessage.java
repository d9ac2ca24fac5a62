package unnamed;

/** Why playback was found stuck: kind 1 means no progress for timeoutMs. */
public final class PollMessage extends IllegalStateException {
    public final int kind;
    public final int timeoutMs;

    public PollMessage(int kind, int timeoutMs) {
        super("Player stuck (kind " + kind + ") for " + timeoutMs + " ms");
        this.kind = kind;
        this.timeoutMs = timeoutMs;
    }
}
