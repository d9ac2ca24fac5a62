/*
 * A node attached to a JobState that always reports itself active and has no list of its own.
 * dispose reads the job's state and acts on it. If this node is the state, dispose swaps in a
 * shared placeholder by compare-and-set. If the state is an incomplete holder with a list, dispose
 * marks this node's own state as removed and notifies the successor. Subclasses supply
 * onCancellation.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class JobNode extends AbstractJob implements Disposable, Incomplete, Transform {
    public JobState job;

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final void dispose() {
        JobState job = getJob();
        while (true) {
            Object state = job.getState();
            if (state instanceof JobNode) {
                // Another node holds the job's state, so there is nothing to swap; breaking out of
                // the loop ends dispose.
                if (state != this) {
                    break;
                }
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = JobState.stateUpdater;
                Placeholder placeholder = ErrorReporter.placeholder;
                // Retries the swap while the job's state still equals this node; if another thread
                // changed it, the outer loop rereads the state.
                do {
                    if (atomicReferenceFieldUpdater.compareAndSet(job, state, placeholder)) {
                        return;
                    }
                } while (atomicReferenceFieldUpdater.get(job) == state);
            } else {
                if ((state instanceof Incomplete) && ((Incomplete) state).getList() != null) {
                    while (true) {
                        // Returns at once if this node is already marked Removed or its state
                        // still points at itself.
                        Object currentState = currentState();
                        if (currentState instanceof Removed) {
                            return;
                        }
                        if (currentState == this) {
                            return;
                        }
                        currentState.getClass();
                        AbstractJob jobSupport = (AbstractJob) currentState;
                        // The successor's Removed marker is created once and cached through
                        // childUpdater, so retries reuse the same marker.
                        Removed removedMarker = childUpdater.get(jobSupport);
                        if (removedMarker == null) {
                            removedMarker = new Removed(jobSupport);
                            childUpdater.lazySet(jobSupport, removedMarker);
                        }
                        do {
                            if (stateUpdater.compareAndSet(this, currentState, removedMarker)) {
                                jobSupport.notifyCompletion();
                                return;
                            }
                        } while (stateUpdater.get(this) == currentState);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final NodeList getList() {
        return null;
    }

    /**
     * Throws through Utils.throwUninitialized when job was never assigned.
     */
    public final JobState getJob() {
        JobState job = this.job;
        if (job != null) {
            return job;
        }
        Utils.throwUninitialized("job");
        throw null;
    }

    public abstract void onCancellation(Throwable th);

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "@" + Strings.hexAddress(this) + "[job@" + Strings.hexAddress(getJob()) + "]";
    }
}
