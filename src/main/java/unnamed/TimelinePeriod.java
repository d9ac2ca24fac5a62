package unnamed;

/** A period of a timeline, filled in by MediaTimeline.periodByUid. */
public final class TimelinePeriod {
    public long positionInWindowUs;
}
