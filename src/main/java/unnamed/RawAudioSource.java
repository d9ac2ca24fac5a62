package unnamed;

/** Reads raw PCM audio from the file at path. */
public final class RawAudioSource implements SampleSource {
    public final String path;

    public RawAudioSource(String path) {
        this.path = path;
    }
}
