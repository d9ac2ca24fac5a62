package unnamed;

public final class ChunkedTrackFactory implements TrackEntryFactory {
    public final SelectorContext sourceRef;
    public final SelectionParams laziness;
    public final boolean enabled;
    public final int[] types;

    public ChunkedTrackFactory(SelectorContext sourceRef, SelectionParams laziness, boolean enabled, int[] types) {
        this.sourceRef = sourceRef;
        this.laziness = laziness;
        this.enabled = enabled;
        this.types = types;
    }

    @Override
    public final EntryList create(int trackIndex, TrackBundle trackGroup, int[] tracks) {
        final SelectionParams cachedLaziness = laziness;

        ParamsBinding retryManager = new ParamsBinding(sourceRef, cachedLaziness);

        final int typeIndex = types[trackIndex];

        ListBuilder builder = ImmutableListBase.builder();

        final int trackCount = trackGroup.length;
        for (int i = 0; i < trackCount; i++) {
            builder.add(new TrackEntry(trackIndex, trackGroup, i, cachedLaziness, tracks[i], enabled, retryManager, typeIndex));
        }
        return builder.build();
    }
}
