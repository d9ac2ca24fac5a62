package unnamed;

/** Writes events into one stream. */
public final class Writer {
    public final Stream stream;

    public Writer(Stream stream) {
        this.stream = stream;
    }
}
