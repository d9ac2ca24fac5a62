package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/** Reaches the scroll-in-direction action, which exists from API 34 on. */
public final class ScrollDirectionApi {
    private ScrollDirectionApi() {
    }

    /** Call only on API 34 and above. */
    public static AccessibilityNodeInfo.AccessibilityAction create() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }
}
