package unnamed;

/** Frame timing: timescale units per second and the number of frames. */
public final class TimeBase {
    public final long timescale;
    public final int frameCount;

    public TimeBase(long timescale, int frameCount) {
        this.timescale = timescale;
        this.frameCount = frameCount;
    }
}
