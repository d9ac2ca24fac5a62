/*
 * Tracks an AudioTrack's playback through a timestamp poller and its sample rate, with an integer
 * state that sets the poll interval. Construction enters state 0, which resets the position
 * fields.
 */
package unnamed;

import android.media.AudioTrack;

public final class PlaybackPositionTracker {
    public final Clock clock;
    public long lastPlaybackPosition;
    public long lastPositionUs;
    public long lastSystemTimeUs;
    public long pollIntervalUs;
    public long positionOffset;
    public final int sampleRate;
    public int state;
    public final AudioTimestampPoller timestampPoller;

    public PlaybackPositionTracker(AudioTrack audioTrack, Clock clock) {
        this.timestampPoller = new AudioTimestampPoller(audioTrack);
        this.sampleRate = audioTrack.getSampleRate();
        this.clock = clock;
        setState(0);
    }

    /**
     * Poll interval by state: 1 gives 10 ms, 2 and 3 give 10 s, and 4 gives 500 ms. Any other
     * state goes to Failures.fail.
     */
    public final void setState(int state) {
        this.state = state;
        if (state != 0) {
            if (state == 1) {
                this.pollIntervalUs = 10000L;
                return;
            } else if (state == 2 || state == 3) {
                this.pollIntervalUs = 10000000L;
                return;
            } else {
                if (state == 4) {
                    this.pollIntervalUs = 500000L;
                    return;
                }
                Failures.fail();
                return;
            }
        }
        // State 0 zeroes the last position and sets lastPositionUs to -1. It sets positionOffset
        // to Long.MIN_VALUE + 1, stamps the monotonic clock in microseconds, and polls every 10
        // ms.
        this.lastPlaybackPosition = 0L;
        this.lastPositionUs = -1L;
        this.positionOffset = -9223372036854775807L;
        this.lastSystemTimeUs = System.nanoTime() / 1000;
        this.pollIntervalUs = 10000L;
    }
}
