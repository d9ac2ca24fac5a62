package unnamed;

/** Removed marker: the state of a node taken out of the list, wrapping the node that followed. */
public final class kt0 {
    public final AbstractJob ref;

    public kt0(AbstractJob ref) {
        this.ref = ref;
    }
}
