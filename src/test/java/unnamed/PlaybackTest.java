/*
 * Robolectric tests for playback position tracking, a progress poller that reports stalled
 * playback, a seek-and-play task, chunked track entries and the audio-becoming-noisy receiver.
 * Several tests run on the main Looper and advance it through Robolectric's shadow so that posted
 * or delayed messages fire, so their assertions depend on the exact idle durations used. Most
 * fixtures are plain objects whose fields the tests set before each call and read back afterwards.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    @Test
    public void trackerPollIntervals() {
        // A streaming 16-bit stereo track at 44100 Hz, from which the tracker takes its sample
        // rate.
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM);
        PlaybackPositionTracker t = new PlaybackPositionTracker(track, new Clock() {});
        assertEquals(44100, t.sampleRate);
        // Expected poll interval after each state: 10000 for states 0 and 1, 10000000 for 2 and 3,
        // 500000 for 4, and 10000 again when state returns to 0; state 5 is rejected.
        long[] want = {10000, 10000, 10000000, 10000000, 500000, 10000};
        int[] states = {0, 1, 2, 3, 4, 0};
        for (int i = 0; i < states.length; i++) {
            t.setState(states[i]);
            assertEquals(want[i], t.pollIntervalUs);
        }
        assertEquals(Long.MIN_VALUE + 1, t.positionOffset);
        assertEquals(-1, t.lastPositionUs);
        assertThrows(IllegalStateException.class, () -> t.setState(5));
    }

    @Test
    public void pollerReportsStuckPlayback() {
        List<PlaybackError> errors = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper());
        EngineInfo info = new EngineInfo();
        // Playing in state 2 with a one-period timeline, position 5000 and buffered amounts set;
        // the first poll records 3000 as the last position and 5000 as the last buffered position.
        info.playbackState = 2;
        info.playWhenReady = true;
        info.timeline = new MediaTimeline(new Object[] {"p"}, new long[] {2000000});
        info.positionMs = 5000;
        info.bufferedPositionMs = 4000;
        info.bufferedUs = 6000000;
        PositionHost host = new PositionHost(new PlaybackEngine(Looper.getMainLooper(), info), new Clock() {},
                new ErrorDispatcher(errors::add), new HandlerWrapper(handler));
        ProgressPoller p = new ProgressPoller(host, 1000);
        p.poll();
        assertEquals(3000, p.lastPositionMs);
        assertEquals(5000, p.lastBufferedMs);
        // After 999 ms the timeout message 1 is still queued and a poll reports nothing; one more
        // millisecond lets it fire, and the next poll reports error 1003 carrying the 1000 ms
        // timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(handler.hasMessages(1));
        p.poll();
        assertTrue(errors.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(handler.hasMessages(1));
        p.poll();
        assertEquals(1003, errors.get(0).errorCode);
        assertEquals(1000, ((PollMessage) errors.get(0).getCause()).timeoutMs);
        // In an ad the offset stays; a change reschedules message 1.
        info.adGroupIndex = 0;
        // With an ad group index set, the poll reads 5000 rather than 3000 and raises no second
        // error.
        p.poll();
        assertEquals(5000, p.lastPositionMs);
        assertEquals(1, errors.size());
        assertTrue(handler.hasMessages(1));
        // A suppression reason clears the last reading and removes message 1; once it is lifted,
        // moving to state 3 clears both again.
        info.suppressionReason = 1;
        p.poll();
        assertFalse(p.hasLast || handler.hasMessages(1));
        info.suppressionReason = 0;
        p.poll();
        info.playbackState = 3;
        p.poll();
        assertFalse(p.hasLast || handler.hasMessages(1));
    }

    @Test
    public void seekAndPlay() {
        // The builder excludes types 2, 3 and 4; the test expects the task to drop 2 from that
        // list, install the item, seek to 700 while keeping the player's index, prepare and start
        // playing.
        SessionStateBuilder b = new SessionStateBuilder();
        b.excludedTypes.addAll(Arrays.asList(2, 3, 4));
        PlayerImpl player = new PlayerImpl();
        player.index = 2;
        StateHolder holder = new StateHolder(new SessionState(b));
        MediaItem item = new MediaItem("a.mp3");
        new SeekAndPlayTask(new SeekHost(player, holder), item, 700, true).run();
        assertEquals(Arrays.asList(3, 4), holder.state.excludedTypes);
        assertEquals(Arrays.asList(item), holder.state.items);
        assertEquals(700, player.positionMs);
        assertEquals(2, player.index);
        assertTrue(player.prepared && player.playWhenReady);
        PlayerImpl idle = new PlayerImpl();
        SeekHost released = new SeekHost(idle, holder);
        // A released host and a host with no state holder must both leave the idle player and the
        // single stored item untouched.
        released.released = true;
        new SeekAndPlayTask(released, item, 5, true).run();
        new SeekAndPlayTask(new SeekHost(idle, null), item, 5, true).run();
        assertEquals(1, holder.state.items.size());
        assertFalse(idle.prepared || idle.positionMs != 0);
        PlayerImpl quiet = new PlayerImpl();
        // With false as the last argument the task still seeks to 9 but neither prepares nor sets
        // play-when-ready.
        new SeekAndPlayTask(new SeekHost(quiet, holder), item, 9, false).run();
        assertEquals(9, quiet.positionMs);
        assertFalse(quiet.prepared || quiet.playWhenReady);
    }

    @Test
    public void chunkedTrackEntries() {
        TrackBundle group = new TrackBundle(3);
        // A group of 3 tracks with support values 4, 5 and 6 gives 3 entries, each carrying its
        // index, the matching support value, type 8 and one binding object shared by all entries.
        List<?> list = (List<?>) new ChunkedTrackFactory(new SelectorContext(), new SelectionParams(), true,
                new int[] {7, 8}).create(1, group, new int[] {4, 5, 6});
        assertEquals(3, list.size());
        for (int i = 0; i < 3; i++) {
            TrackEntry e = (TrackEntry) list.get(i);
            assertEquals(i, e.index);
            assertEquals(4 + i, e.support);
            assertEquals(8, e.type);
            assertSame(((TrackEntry) list.get(0)).binding, e.binding);
        }
    }

    @Test
    public void noisyBroadcastPausesLater() {
        PlayerImpl player = new PlayerImpl();
        // The player starts out playing; a headset-plug intent leaves it playing, while the
        // becoming-noisy intent pauses it only after the main Looper runs the posted work, with
        // reason 3.
        player.setPlayWhenReady(1, true);
        AudioNoisyReceiver r = new AudioNoisyReceiver(new PlayerHost(player),
                new EventSink(new Handler(Looper.getMainLooper())), null);
        r.onReceive(null, new Intent(Intent.ACTION_HEADSET_PLUG));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.playWhenReady);
        r.onReceive(null, new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertTrue(player.playWhenReady);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.playWhenReady);
        assertEquals(3, player.playWhenReadyReason);
    }
}
