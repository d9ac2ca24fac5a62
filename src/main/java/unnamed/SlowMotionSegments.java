/*
 * Holds a list of slow-motion segments and checks at construction that they are in order without
 * overlap; equality, hashing and text all come from the list.
 */
package unnamed;

import java.util.ArrayList;

public final class SlowMotionSegments implements Segmented {
    public final ArrayList segments;

    public SlowMotionSegments(ArrayList segments) {
        this.segments = segments;
        boolean invalid = false;
        // Each start is compared with the end of the segment just before it. For example, [0,10]
        // then [10,20] passes, while [0,10] then [5,20] sets invalid. Empty and one-item lists
        // pass.
        if (!segments.isEmpty()) {
            long end = ((MotionSegment) segments.get(0)).end;
            for (int i = 1; i < segments.size(); i++) {
                if (((MotionSegment) segments.get(i)).start < end) {
                    invalid = true;
                    break;
                }
                end = ((MotionSegment) segments.get(i)).end;
            }
        }
        Preconditions.checkArgument(!invalid);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || SlowMotionSegments.class != o.getClass()) {
            return false;
        }
        return this.segments.equals(((SlowMotionSegments) o).segments);
    }

    @Override
    public final int hashCode() {
        return this.segments.hashCode();
    }

    @Override
    public final String toString() {
        return "SlowMotion: segments=" + this.segments;
    }
}
