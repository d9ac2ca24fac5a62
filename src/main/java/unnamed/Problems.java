package unnamed;

import android.util.Log;

/** report logs a problem and lets the caller go on; error stops the job by throwing. */
public final class Problems {
    private Problems() {
    }

    public static void report(String message) {
        Log.w("PrivarioMerchant", message);
    }

    public static void error(String message) {
        throw new IllegalStateException(message);
    }
}
