package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Receives samples in order; its lane, if any, is the stream that carries its events. */
public final class Stream {
    public final List<Sample> samples = new ArrayList<>();
    public final Stream lane;

    public Stream(Stream lane) {
        this.lane = lane;
    }
}
