package unnamed;

import android.net.Uri;

import com.privario.privario_merchant.MainActivity;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Kind 4, the document export: writes the payload to the picked URI through the content resolver
 * off the main thread, then finishes the pending save on the main thread.
 */
public final class SaveRunnable implements Runnable {
    public final MainActivity activity;
    public final Uri target;
    public final byte[] payload;
    public final int kind;

    public SaveRunnable(MainActivity activity, Uri target, byte[] payload, int kind) {
        this.activity = activity;
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        String error = null;
        try (OutputStream output = activity.getContentResolver().openOutputStream(target, "wt")) {
            if (output == null) {
                throw new IOException("Could not open the document");
            }
            output.write(payload);
        } catch (Exception e) {
            error = Utils.messageOf(e);
        }
        String failure = error;
        activity.runOnUiThread(() -> activity.finishSave(failure, failure == null));
    }
}
