/*
 * Builds one TrackEntry for each track of a group, and every entry gets the same params, enabled
 * flag and type index.
 */
package unnamed;

public final class ChunkedTrackFactory implements TrackEntryFactory {
    public final SelectorContext context;
    public final SelectionParams params;
    public final boolean enabled;
    public final int[] types;

    public ChunkedTrackFactory(SelectorContext context, SelectionParams params, boolean enabled, int[] types) {
        this.context = context;
        this.params = params;
        this.enabled = enabled;
        this.types = types;
    }

    @Override
    public final EntryList create(int trackIndex, TrackBundle trackGroup, int[] tracks) {
        ParamsBinding binding = new ParamsBinding(context, params);

        final int typeIndex = types[trackIndex];

        ListBuilder builder = ImmutableListBase.builder();

        final int trackCount = trackGroup.length;
        for (int i = 0; i < trackCount; i++) {
            builder.add(new TrackEntry(trackIndex, trackGroup, i, params, tracks[i], enabled, binding, typeIndex));
        }
        return builder.build();
    }
}
