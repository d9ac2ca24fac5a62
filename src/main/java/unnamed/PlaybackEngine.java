/*
 * Wraps an EngineInfo snapshot with the looper it belongs to. Each getter returns the matching
 * field as it stands, and checkThread is a separate guard that callers run before reading.
 */
package unnamed;

import android.os.Looper;

/** A player's state, readable only on the thread of its looper. */
public final class PlaybackEngine {
    public final Looper looper;
    public final EngineInfo info;

    public PlaybackEngine(Looper looper, EngineInfo info) {
        this.looper = looper;
        this.info = info;
    }

    public void checkThread() {
        // Looper.myLooper() is null on a thread without a looper, so such a thread fails the check
        // unless looper is null too.
        Preconditions.checkState("Player is accessed on the wrong thread", Looper.myLooper() == looper);
    }

    public int playbackState() {
        return info.playbackState;
    }

    public boolean playWhenReady() {
        return info.playWhenReady;
    }

    public MediaTimeline timeline() {
        return info.timeline;
    }

    public int periodIndex() {
        return info.periodIndex;
    }

    public int adGroupIndex() {
        return info.adGroupIndex;
    }

    public int adIndex() {
        return info.adIndex;
    }

    public long position() {
        return info.positionMs;
    }

    public long bufferedPosition() {
        return info.bufferedPositionMs;
    }
}
