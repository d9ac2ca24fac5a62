package unnamed;

/** Maps a media time in microseconds to another time base. */
public interface TimeMapper {
    long map(long mediaTimeUs);
}
