package unnamed;

/** A stretch of slow motion from start to end (the same time unit for both). */
public final class MotionSegment {
    public final long start;
    public final long end;

    public MotionSegment(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MotionSegment)) {
            return false;
        }
        MotionSegment other = (MotionSegment) o;
        return start == other.start && end == other.end;
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(start) + Long.hashCode(end);
    }

    @Override
    public String toString() {
        return "[" + start + ", " + end + "]";
    }
}
