package unnamed;

/** Reads encoded audio from the file at path, starting with the given track. */
public final class StreamSource implements SampleSource {
    public final int trackIndex;
    public final String path;
    /** Whether the source decodes what it reads. */
    public final boolean decode;

    public StreamSource(int trackIndex, String path, boolean decode) {
        this.trackIndex = trackIndex;
        this.path = path;
        this.decode = decode;
    }
}
