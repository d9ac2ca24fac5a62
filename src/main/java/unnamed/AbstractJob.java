package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A node of a singly linked job list. Its state is the next node; a lone node points at itself.
 * A node taken out of the list has its state swapped for a removed marker (Removed) around the next
 * node, and that next node is then told through notifyCompletion.
 */
public abstract class AbstractJob {
    public static final AtomicReferenceFieldUpdater<AbstractJob, Object> stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(AbstractJob.class, Object.class, "state");
    /** Caches the removed marker that wraps this node, so it is made only once. */
    public static final AtomicReferenceFieldUpdater<AbstractJob, Removed> childUpdater =
            AtomicReferenceFieldUpdater.newUpdater(AbstractJob.class, Removed.class, "removedRef");

    private volatile Object state = this;
    private volatile Removed removedRef;
    public volatile boolean completed;

    public final Object currentState() {
        return state;
    }

    /** Called when the node before this one has left the list. */
    public void notifyCompletion() {
        completed = true;
    }
}
