/*
 * Builds a table of accessibility action wrappers when the class loads and exposes four of them as
 * scrolling constants. Each wrapper pairs an integer id with a platform
 * AccessibilityNodeInfo.AccessibilityAction. The constructor makes sure that platform object
 * always exists, so equals, hashCode and toString all rely on it. On older devices, actions whose
 * platform constant needs a newer SDK receive null and fall back to an action built from the
 * matching android.R.id value.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Represents an accessibility action that can be performed on a view.
 */
public final class AccessibilityActionCompat {

    /**
     * Pre-defined accessibility actions.
     */
    public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_UP;
    public static final AccessibilityActionCompat ACTION_SCROLL_DOWN;

    /**
     * Platform action this wrapper stands for. It is filled even when null is passed, and equality
     * and hashing use only this field, not actionId.
     */
    public final Object platformAction;
    /**
     * Used both to build the fallback platform action and to look up a readable name in toString.
     */
    public final int actionId;

    static {
        // The first twenty-two entries have no platform constant and use ids that double each
        // time, from 1 through 2097152. Each of them gets an AccessibilityAction created from its
        // id alone. Only four objects made in this block are stored, in the static fields.
        new AccessibilityActionCompat(null, 1, null);
        new AccessibilityActionCompat(null, 2, null);
        new AccessibilityActionCompat(null, 4, null);
        new AccessibilityActionCompat(null, 8, null);
        new AccessibilityActionCompat(null, 16, null);
        new AccessibilityActionCompat(null, 32, null);
        new AccessibilityActionCompat(null, 64, null);
        new AccessibilityActionCompat(null, 128, null);
        new AccessibilityActionCompat(null, 256, ScrollActionView.class);
        new AccessibilityActionCompat(null, 512, ScrollActionView.class);
        new AccessibilityActionCompat(null, 1024, ScrollAction.class);
        new AccessibilityActionCompat(null, 2048, ScrollAction.class);
        // Scroll forward and backward use the id-built fallback, while scroll up and down below
        // wrap the platform's own constants.
        ACTION_SCROLL_FORWARD =
                new AccessibilityActionCompat(null, 4096, null);
        ACTION_SCROLL_BACKWARD =
                new AccessibilityActionCompat(null, 8192, null);
        new AccessibilityActionCompat(null, 16384, null);
        new AccessibilityActionCompat(null, 32768, null);
        new AccessibilityActionCompat(null, 65536, null);
        new AccessibilityActionCompat(null, 131072, ScrollHandler.class);
        new AccessibilityActionCompat(null, 262144, null);
        new AccessibilityActionCompat(null, 524288, null);
        new AccessibilityActionCompat(null, 1048576, null);
        new AccessibilityActionCompat(null, 2097152, ViewOffsetHandler.class);
        // From here on, ids come from android.R.id, and where the SDK allows, the platform's
        // predefined AccessibilityAction is wrapped directly instead of a new one being built.
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN,
                android.R.id.accessibilityActionShowOnScreen, null);
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION,
                android.R.id.accessibilityActionScrollToPosition, ScrollToPositionHandler.class);
        ACTION_SCROLL_UP =
                new AccessibilityActionCompat(
                        AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP,
                        android.R.id.accessibilityActionScrollUp, null);
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT,
                android.R.id.accessibilityActionScrollLeft, null);
        ACTION_SCROLL_DOWN =
                new AccessibilityActionCompat(
                        AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN,
                        android.R.id.accessibilityActionScrollDown, null);
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT,
                android.R.id.accessibilityActionScrollRight, null);
        // Read once and compared against the API level each constant needs. For example, on SDK 28
        // the page actions get null and are rebuilt from android.R.id.accessibilityActionPageUp
        // and its siblings, while the tooltip actions use the platform constants.
        int sdk = Build.VERSION.SDK_INT;
        new AccessibilityActionCompat(
                sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null,
                android.R.id.accessibilityActionPageUp, null);
        new AccessibilityActionCompat(
                sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null,
                android.R.id.accessibilityActionPageDown, null);
        new AccessibilityActionCompat(
                sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null,
                android.R.id.accessibilityActionPageLeft, null);
        new AccessibilityActionCompat(
                sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null,
                android.R.id.accessibilityActionPageRight, null);
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK,
                android.R.id.accessibilityActionContextClick, null);
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS,
                android.R.id.accessibilityActionSetProgress, SetProgressHandler.class);
        new AccessibilityActionCompat(
                sdk >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : null,
                android.R.id.accessibilityActionMoveWindow, MoveWindowHandler.class);
        new AccessibilityActionCompat(
                sdk >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null,
                android.R.id.accessibilityActionShowTooltip, null);
        new AccessibilityActionCompat(
                sdk >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null,
                android.R.id.accessibilityActionHideTooltip, null);
        new AccessibilityActionCompat(
                sdk >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null,
                android.R.id.accessibilityActionPressAndHold, null);
        new AccessibilityActionCompat(
                sdk >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null,
                android.R.id.accessibilityActionImeEnter, null);
        new AccessibilityActionCompat(
                sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null,
                android.R.id.accessibilityActionDragStart, null);
        new AccessibilityActionCompat(
                sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null,
                android.R.id.accessibilityActionDragDrop, null);
        new AccessibilityActionCompat(
                sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null,
                android.R.id.accessibilityActionDragCancel, null);
        new AccessibilityActionCompat(
                sdk >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null,
                android.R.id.accessibilityActionShowTextSuggestions, null);
        // On SDK 34 and above the platform action comes from ScrollDirectionApi.create() rather
        // than from a field.
        new AccessibilityActionCompat(
                sdk >= 34 ? ScrollDirectionApi.create() : null,
                android.R.id.accessibilityActionScrollInDirection, null);
    }

    public AccessibilityActionCompat(Object platformAction, int actionId, Class handlerClass) {
        this.actionId = actionId;
        // A null argument is replaced by a new AccessibilityAction with this id and a null label,
        // so platformAction is never null after construction.
        if (platformAction == null) {
            this.platformAction = new AccessibilityNodeInfo.AccessibilityAction(actionId, null);
        } else {
            this.platformAction = platformAction;
        }
    }

    /**
     * Equality is delegated to the platform action objects, so two wrappers with different
     * actionId values but equal platform actions compare equal. The null checks mirror hashCode,
     * which returns 0 for a null action.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AccessibilityActionCompat)) {
            return false;
        }
        Object other = ((AccessibilityActionCompat) obj).platformAction;
        if (platformAction == null) {
            if (other != null) {
                return false;
            }
        } else if (!platformAction.equals(other)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes only the platform action, matching equals, so equal wrappers land in the same
        // bucket.
        return platformAction != null ? platformAction.hashCode() : 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AccessibilityActionCompat: ");

        // Looks the name up by id. Only when the lookup gives ACTION_UNKNOWN is the platform label
        // tried. An action the constructor built from a bare id has a null label, so it keeps the
        // ACTION_UNKNOWN text.
        String actionName = ActionNames.nameOf(actionId);
        // The cast below assumes platformAction is an AccessibilityAction, which holds for every
        // entry built from null or from a platform constant.
        if (actionName.equals("ACTION_UNKNOWN")) {
            // Try to get a better name from platform action
            android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction action =
                    (android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction) platformAction;
            if (action.getLabel() != null) {
                actionName = action.getLabel().toString();
            }
        }
        sb.append(actionName);
        return sb.toString();
    }
}
