package unnamed;

/** A group of tracks; length is how many it holds. */
public final class TrackBundle {
    public final int length;

    public TrackBundle(int length) {
        this.length = length;
    }
}
