package unnamed;

import android.os.Handler;

/** Runs posted work later on its handler's thread. */
public final class EventSink {
    public final Handler handler;

    public EventSink(Handler handler) {
        this.handler = handler;
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
