package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Keeps every sample it reads and emits some of them to its output. */
public final class Extractor {
    public final List<Sample> samples = new ArrayList<>();
    public final Stream output;
    /** Where playback resumes; TimeUtils.TIME_UNSET when there is no pending seek. */
    public long seekTimeUs = TimeUtils.TIME_UNSET;

    public Extractor(Stream output) {
        this.output = output;
    }

    public void emit(Sample sample) {
        output.samples.add(sample);
    }
}
