package unnamed;

import android.app.Activity;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads each picked URI with the request's loader on the picker's executor, leaving out those the
 * loader returns null for, then finishes the request on the main thread. A failed load fails the
 * whole request.
 */
public final class ExportTask implements Runnable {
    public final List uris;
    public final boolean allowMultiple;
    public final MediaPicker picker;
    public final boolean persistable;
    public final Selection request;

    public ExportTask(List uris, boolean allowMultiple, MediaPicker picker, boolean persistable, Selection request) {
        this.uris = uris;
        this.allowMultiple = allowMultiple;
        this.picker = picker;
        this.persistable = persistable;
        this.request = request;
    }

    @Override
    public void run() {
        ArrayList<Map> items = new ArrayList<>();
        String error = null;
        try {
            for (Object item : uris) {
                Uri uri = (Uri) item;
                Map loaded = allowMultiple ? picker.loadAudio(uri)
                        : persistable ? picker.loadAvatar(uri) : picker.loadImage(uri);
                if (loaded != null) {
                    items.add(loaded);
                }
            }
        } catch (Exception e) {
            error = Utils.messageOf(e);
        }
        String failure = error;
        ((Activity) picker.context).runOnUiThread(() ->
                ((RequestRegistry) picker.state).finish(request, failure == null ? items : null, failure));
    }
}
