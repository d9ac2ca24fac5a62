/*
 * Reacts only to the audio-becoming-noisy broadcast by posting a task that carries this receiver
 * to the event sink. Every other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/** Listens for headphone unplugging. */
public final class AudioNoisyReceiver extends BroadcastReceiver {

  public final PlayerHost owner;
  public final EventSink sink;
  public final MessageDispatcher tracker;

  public AudioNoisyReceiver(PlayerHost owner, EventSink sink, MessageDispatcher tracker) {
    this.owner = owner;
    this.sink = sink;
    this.tracker = tracker;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
      sink.post(new NoisyTask(3, this));
    }
  }
}
