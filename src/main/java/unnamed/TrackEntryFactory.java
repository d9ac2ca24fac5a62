/*
 * Builds an EntryList from a track index, its group and an array of track ints.
 */
package unnamed;

public interface TrackEntryFactory {
    EntryList create(int trackIndex, TrackBundle trackGroup, int[] tracks);
}
