package unnamed;

/** Encrypted sample data with its time, its offset in the stream and its decryption tokens. */
public final class Chunk {
    public final long timeUs;
    public final long offsetUs;
    public final byte[] data;
    public final Tokens tokens;

    public Chunk(long timeUs, long offsetUs, byte[] data, Tokens tokens) {
        this.timeUs = timeUs;
        this.offsetUs = offsetUs;
        this.data = data;
        this.tokens = tokens;
    }
}
