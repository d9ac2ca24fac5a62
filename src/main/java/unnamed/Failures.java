package unnamed;

import android.util.Log;

/** fail and abort stop the job by throwing; warn only logs. */
public final class Failures {
    private Failures() {
    }

    public static void fail() {
        throw new IllegalStateException("Check failed.");
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void abort() {
        throw new IllegalStateException("Aborted.");
    }

    public static void warn(String message) {
        Log.w("PrivarioMerchant", message);
    }
}
