/*
 * Immutable audio request. The default CodecBase.supports reads only channelCount and sampleRate;
 * bitrate and profile are left to each codec.
 */
package unnamed;

/** The audio a codec is asked to handle. */
public final class AudioSpec {
    public final int sampleRate;
    public final int channelCount;
    public final int bitrate;
    public final AacProfile profile;

    public AudioSpec(int sampleRate, int channelCount, int bitrate, AacProfile profile) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bitrate = bitrate;
        this.profile = profile;
    }
}
