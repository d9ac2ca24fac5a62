package unnamed;

/** Where a codec's audio samples come from. */
public interface SampleSource {
}
