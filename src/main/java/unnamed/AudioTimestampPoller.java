package unnamed;

import android.media.AudioTrack;

/** Polls the timestamps of the audio track it wraps. */
public final class AudioTimestampPoller {
    public final AudioTrack audioTrack;

    public AudioTimestampPoller(AudioTrack audioTrack) {
        this.audioTrack = audioTrack;
    }
}
