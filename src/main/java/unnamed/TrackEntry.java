/*
 * One track offered for selection, with its renderer index, its group and index, its selection
 * parameters, support value, enabled flag, binding and type. Every field is final and is set once
 * by the constructor.
 */
package unnamed;

/** One track of a group as offered for selection. */
public final class TrackEntry {
    public final int rendererIndex;
    public final TrackBundle group;
    public final int index;
    public final SelectionParams params;
    public final int support;
    public final boolean enabled;
    public final ParamsBinding binding;
    public final int type;

    public TrackEntry(int rendererIndex, TrackBundle group, int index, SelectionParams params, int support,
            boolean enabled, ParamsBinding binding, int type) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.index = index;
        this.params = params;
        this.support = support;
        this.enabled = enabled;
        this.binding = binding;
        this.type = type;
    }
}
