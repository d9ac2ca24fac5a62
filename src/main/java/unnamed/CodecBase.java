package unnamed;

import android.media.MediaFormat;

import java.io.IOException;

/** An audio codec: the format it writes for a spec, its MIME type and the sources it opens. */
public abstract class CodecBase {
    /** Rank among codecs offering the same MIME type; higher is preferred. */
    public final int priority;

    protected CodecBase(int priority) {
        this.priority = priority;
    }

    public abstract MediaFormat createFormat(AudioSpec spec);

    public abstract String mimeType();

    /** By default any spec with at least one channel and a positive sample rate. */
    public boolean supports(AudioSpec spec) {
        return spec.channelCount > 0 && spec.sampleRate > 0;
    }

    /** The source for the format, read from path where one is given; null if none can be made. */
    public abstract SampleSource openSource(MediaFormat format, String path) throws IOException;
}
