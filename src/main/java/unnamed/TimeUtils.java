package unnamed;

public final class TimeUtils {
    /** Marks an unset time; it and Long.MIN_VALUE pass through usToMs unchanged. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private TimeUtils() {
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long usToMs(long timeUs) {
        return timeUs == TIME_UNSET || timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000;
    }

    /** The short key under which a field is stored: the index in base 36. */
    public static String fieldKey(int index) {
        return Integer.toString(index, Character.MAX_RADIX);
    }
}
