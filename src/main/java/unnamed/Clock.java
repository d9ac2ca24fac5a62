package unnamed;

/** The clock a playback component was given; time itself is read from SystemClock. */
public interface Clock {
}
