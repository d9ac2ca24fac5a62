/*
 * Stateless singleton that forwards each getter to the BackEvent method of the same name. The
 * event is passed on every call, so nothing is cached between calls.
 */
package unnamed;

import android.window.BackEvent;

/** Reads the fields of a platform BackEvent. */
public final class BackEventHelper {
    public static final BackEventHelper INSTANCE = new BackEventHelper();

    private BackEventHelper() {
    }

    public float getTouchX(BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    public float getTouchY(BackEvent backEvent) {
        return backEvent.getTouchY();
    }

    public float getProgress(BackEvent backEvent) {
        return backEvent.getProgress();
    }

    public int getSwipeEdge(BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }
}
