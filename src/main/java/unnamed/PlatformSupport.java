package unnamed;

import android.os.Build;

/** Whether the device's API level is at least the one a feature needs. */
public final class PlatformSupport {
    public final int minSdk;

    public PlatformSupport(int minSdk) {
        this.minSdk = minSdk;
    }

    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= minSdk;
    }
}
