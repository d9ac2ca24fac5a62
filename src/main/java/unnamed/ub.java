package unnamed;

import android.media.AudioTrack;

/** Polls the timestamps of the audio track it wraps. */
public final class ub {
    public final AudioTrack audioTrack;

    public ub(AudioTrack audioTrack) {
        this.audioTrack = audioTrack;
    }
}
