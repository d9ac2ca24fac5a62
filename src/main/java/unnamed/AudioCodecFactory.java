/*
 * Supplies the MediaFormat, MIME type, support check and sample source for one audio kind, fixed
 * at construction. createFormat writes keys that openSource later reads back, "aac-profile" for
 * kind 0 and "x-frame-size-in-bytes" for the other kinds. A source is therefore opened from a
 * format this class built, together with an optional path.
 */
package unnamed;

import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;

import java.io.IOException;

// kind 0: AAC, kinds 1 and 2: raw PCM
public final class AudioCodecFactory extends CodecBase {
    /**
     * Selects the branch in every method; any value other than 0 or 1 takes the default branches.
     */
    public final int kind;

    public AudioCodecFactory(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final MediaFormat createFormat(AudioSpec spec) {
        switch (kind) {
            case 0:
                {
                    MediaFormat mediaFormat = new MediaFormat();
                    mediaFormat.setString("mime", "audio/mp4a-latm");
                    mediaFormat.setInteger("sample-rate", spec.sampleRate);
                    mediaFormat.setInteger("channel-count", spec.channelCount);
                    mediaFormat.setInteger("bitrate", spec.bitrate);
                    AacProfile profile = spec.profile;
                    if (profile == AacProfile.AacLc) {
                        // Any other profile leaves "aac-profile" unset.
                        mediaFormat.setInteger("aac-profile", CodecProfileLevel.AACObjectLC);
                    } else if (profile == AacProfile.AacEld) {
                        mediaFormat.setInteger("aac-profile", CodecProfileLevel.AACObjectELD);
                    } else if (profile == AacProfile.AacHe) {
                        mediaFormat.setInteger("aac-profile", CodecProfileLevel.AACObjectHE);
                    }
                    return mediaFormat;
                }
            case 1:
                {
                    // Frame size assumes 16-bit samples, 2 bytes per channel; for example, 2
                    // channels give 4 bytes per frame.
                    int frameSize = spec.channelCount * 16 / 8;
                    MediaFormat mediaFormat = new MediaFormat();
                    mediaFormat.setString("mime", "audio/raw");
                    mediaFormat.setInteger("sample-rate", spec.sampleRate);
                    mediaFormat.setInteger("channel-count", spec.channelCount);
                    mediaFormat.setInteger("x-frame-size-in-bytes", frameSize);
                    return mediaFormat;
                }
            default:
                {
                    // Builds the same format as kind 1.
                    int frameSize = spec.channelCount * 16 / 8;
                    MediaFormat mediaFormat = new MediaFormat();
                    mediaFormat.setString("mime", "audio/raw");
                    mediaFormat.setInteger("sample-rate", spec.sampleRate);
                    mediaFormat.setInteger("channel-count", spec.channelCount);
                    mediaFormat.setInteger("x-frame-size-in-bytes", frameSize);
                    return mediaFormat;
                }
        }
    }

    @Override
    public final String mimeType() {
        switch (this.kind) {
            case 0:
                return "audio/mp4a-latm";
            case 1:
                return "audio/raw";
            default:
                return "audio/raw";
        }
    }

    @Override
    public boolean supports(AudioSpec spec) {
        switch (this.kind) {
            case 0:
                // Kind 0 supports only the AAC-LC profile, kind 1 accepts any spec, and other
                // kinds defer to CodecBase.
                if (spec.profile == AacProfile.AacLc) {
                    return true;
                }
                return false;
            case 1:
                return true;
            default:
                return super.supports(spec);
        }
    }

    @Override
    public final SampleSource openSource(MediaFormat mediaFormat, String path) throws IOException {
        SampleSource source = null;
        switch (kind) {
            case 0:
                // Without a path, a decoder is built only for AAC-LC; any other profile warns and
                // returns null. With a path, the file is read through StreamSource.
                if (path == null) {
                    int profile = mediaFormat.getInteger("aac-profile");
                    if (profile == CodecProfileLevel.AACObjectLC) {
                        source = new AacDecoder(mediaFormat.getInteger("sample-rate"), mediaFormat.getInteger("channel-count"), profile);
                    } else {
                        Failures.warn("Stream is not supported.");
                    }
                } else {
                    source = new StreamSource(0, path, true);
                }
                return source;
            case 1:
                return new RawAudioSource(path);
            default:
                // Kinds other than 0 and 1 need a path; without one they warn and return null. The
                // frame size is read from the format, so the format must carry that key.
                if (path != null) {
                    source = new PcmSource(path, mediaFormat.getInteger("x-frame-size-in-bytes"));
                } else {
                    Failures.warn("Path not provided. Stream is not supported.");
                }
                return source;
        }
    }
}
