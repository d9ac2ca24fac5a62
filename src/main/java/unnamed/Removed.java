package unnamed;

/** Removed marker: the state of a node taken out of the list, wrapping the node that followed. */
public final class Removed {
    public final AbstractJob ref;

    public Removed(AbstractJob ref) {
        this.ref = ref;
    }
}
