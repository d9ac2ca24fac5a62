package unnamed;

import android.util.Log;

/** Reports a problem and lets the caller go on. */
public final class Log2 {
    private Log2() {
    }

    public static void report(String message) {
        Log.w("PrivarioMerchant", message);
    }
}
