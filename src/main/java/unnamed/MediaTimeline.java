package unnamed;

import java.util.Arrays;

/** Periods in order, each with its uid and its offset in the window. */
public final class MediaTimeline {
    public final Object[] uids;
    public final long[] positionsInWindowUs;

    public MediaTimeline(Object[] uids, long[] positionsInWindowUs) {
        this.uids = uids;
        this.positionsInWindowUs = positionsInWindowUs;
    }

    public boolean isEmpty() {
        return uids.length == 0;
    }

    public Object uidOfPeriod(int periodIndex) {
        return uids[periodIndex];
    }

    /** Fills period with the offset of the period that has the uid and returns it. */
    public TimelinePeriod periodByUid(Object uid, TimelinePeriod period) {
        int index = Arrays.asList(uids).indexOf(uid);
        period.positionInWindowUs = positionsInWindowUs[index];
        return period;
    }
}
