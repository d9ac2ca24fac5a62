package unnamed;

/** Reads PCM audio from the file at path in whole frames of frameSize bytes. */
public final class PcmSource implements SampleSource {
    public final String path;
    public final int frameSize;

    public PcmSource(String path, int frameSize) {
        this.path = path;
        this.frameSize = frameSize;
    }
}
