package unnamed;

/** A player's position, index, preparation and play request. */
public final class PlayerImpl implements PlayerHandle {
    public int index;
    public long positionMs;
    public boolean prepared;
    public boolean playWhenReady;
    /** Why playWhenReady last changed, e.g. 1 for a user request, 3 for audio becoming noisy. */
    public int playWhenReadyReason;

    public void seekTo(long positionMs, int index) {
        this.positionMs = positionMs;
        this.index = index;
    }

    public int currentIndex() {
        return index;
    }

    public void prepare() {
        prepared = true;
    }

    public void setPlayWhenReady(int reason, boolean playWhenReady) {
        this.playWhenReadyReason = reason;
        this.playWhenReady = playWhenReady;
    }
}
