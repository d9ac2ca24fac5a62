package unnamed;

/** The engine's playback state; positions in ms unless named Us. */
public final class EngineInfo {
    public int playbackState;
    public boolean playWhenReady;
    public int suppressionReason;
    public MediaTimeline timeline;
    public int periodIndex;
    public int adGroupIndex = -1;
    public int adIndex = -1;
    public long positionMs;
    public long bufferedPositionMs;
    public long bufferedUs;
}
