package unnamed;

/** Decodes AAC in-process for the given sample rate, channel count and AAC profile. */
public final class AacDecoder implements SampleSource {
    public final int sampleRate;
    public final int channelCount;
    public final int profile;

    public AacDecoder(int sampleRate, int channelCount, int profile) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.profile = profile;
    }
}
