package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A job whose state is a single node, a list of nodes or the empty placeholder. */
public class JobState {
    public static final AtomicReferenceFieldUpdater<JobState, Object> stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(JobState.class, Object.class, "state");

    private volatile Object state;

    public JobState(Object state) {
        this.state = state;
    }

    public final Object getState() {
        return state;
    }
}
