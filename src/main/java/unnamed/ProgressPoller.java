/*
 * While the engine is in playback state 2 with playWhenReady set and suppression reason 0, each
 * poll samples period, ad indices, position and buffered amount. A new sample is stored and
 * message 1 is rescheduled after intervalMs; a sample equal to the last one, once intervalMs has
 * passed since it was stored, sends a PlaybackError to the dispatcher's listener. Otherwise the
 * pending message is cancelled and the stored sample dropped.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class ProgressPoller {
      public final PositionHost host;
      public final int intervalMs;
      public boolean hasLast;
      public Object lastPeriodUid;
      public int lastAdIndex;
      public long lastPositionMs;
      public long lastUpdateMs;
      public long lastBufferedMs;

      public int lastAdGroupIndex;

      public ProgressPoller(PositionHost host, int intervalMs) {
         this.host = host;
         this.intervalMs = intervalMs;
      }

      public final void poll() {
         if (host.engine.playbackState() == 2 && host.engine.playWhenReady()) {
            PlaybackEngine engine = host.engine;
            engine.checkThread();
            if (engine.info.suppressionReason == 0) {
               MediaTimeline timeline = host.engine.timeline();
               Object periodUid;
               if (timeline.isEmpty()) {
                  periodUid = null;
               } else {
                  periodUid = timeline.uidOfPeriod(host.engine.periodIndex());
               }
               int adGroupIndex = host.engine.adGroupIndex();
               int adIndex = host.engine.adIndex();
               long position = host.engine.position();
               // How far position runs past the buffered position, floored at 0: position 5000 and
               // buffered position 4800 give 200.
               long behind = Math.max(0L, position - host.engine.bufferedPosition());
               PlaybackEngine current = host.engine;
               current.checkThread();
               // Buffered time in ms less that excess, floored at 0: 3000 minus 200 gives 2800.
               long buffered = Math.max(0L, TimeUtils.usToMs(current.info.bufferedUs) - behind);
               if (periodUid != null && adGroupIndex == -1) {
                  // Outside an ad group, the period's offset in the window is subtracted from the
                  // position.
                  position -= TimeUtils.usToMs(timeline.periodByUid(periodUid, host.period).positionInWindowUs);
               }
               // getClass throws NullPointerException if the host has no clock.
               host.clock.getClass();
               long now = SystemClock.elapsedRealtime();
               // Nothing has changed since the last poll: report once the interval has passed.
               if (this.hasLast && Objects.equals(periodUid, this.lastPeriodUid) && adGroupIndex == this.lastAdGroupIndex
                     && adIndex == this.lastAdIndex && position == this.lastPositionMs && buffered == this.lastBufferedMs) {
                  // lastUpdateMs is not advanced here, so every later unchanged poll past the
                  // interval reports again.
                  if (now - this.lastUpdateMs >= intervalMs) {
                     ErrorDispatcher dispatcher = host.errorDispatcher;
                     PollMessage cause = new PollMessage(1, intervalMs);
                     dispatcher.listener.onPlayerError(new PlaybackError(2, cause, 1003));
                  }
                  return;
               }

               this.hasLast = true;
               this.lastUpdateMs = now;
               this.lastPeriodUid = periodUid;
               this.lastAdGroupIndex = adGroupIndex;
               this.lastAdIndex = adIndex;
               this.lastPositionMs = position;
               this.lastBufferedMs = buffered;
               // Removing first leaves at most one pending message 1.
               host.handlerWrapper.removeMessages(1);
               host.handlerWrapper.handler.sendEmptyMessageDelayed(1, intervalMs);
               return;
            }
         }
         // Dropping the sample makes the next active poll store a fresh one instead of comparing.
         if (this.hasLast) {
            host.handlerWrapper.removeMessages(1);
         }

         this.hasLast = false;
      }
   }
