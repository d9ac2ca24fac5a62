/*
 * Robolectric tests, run against a real Activity, of the app's UI helpers: how an accessibility
 * action wrapper names itself and compares, how the expanded menu presenter runs a clicked item or
 * opens a sub-menu in an alert dialog, and how the light system-bar flags are set and cleared. The
 * shared heard list records, in order, what item listeners and the presenter callback report, so
 * the assertions compare against that sequence. The sub-menu test reads the newest dialog through
 * ShadowAlertDialog.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UiPartsTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so every test gets its own activity
     * and an empty heard list.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> heard = new ArrayList<>();
    /**
     * Logs a close with its all flag, and an open with the sub-menu's header title plus whether
     * the newest dialog is already showing when the callback runs.
     */
    final MenuPresenterCallback callback = new MenuPresenterCallback() {
        public void onCloseMenu(MenuBuilder m, boolean all) {
            heard.add("close " + all);
        }

        public boolean onOpenSubMenu(SubMenuBuilder s) {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            heard.add("open " + s.headerTitle + " " + (d != null && d.isShowing()));
            return true;
        }
    };

    @Test
    public void accessibilityActions() {
        AccessibilityActionCompat up = AccessibilityActionCompat.ACTION_SCROLL_UP;
        assertSame(AccessibilityAction.ACTION_SCROLL_UP, up.platformAction);
        assertEquals("AccessibilityActionCompat: ACTION_SCROLL_UP", up.toString());
        // 4096 is the platform's AccessibilityNodeInfo.ACTION_SCROLL_FORWARD id.
        assertEquals(4096, ((AccessibilityAction) AccessibilityActionCompat.ACTION_SCROLL_FORWARD
                .platformAction).getId());
        assertEquals("AccessibilityActionCompat: ACTION_SCROLL_BACKWARD",
                AccessibilityActionCompat.ACTION_SCROLL_BACKWARD.toString());
        // Equal by platform action alone, whatever the actionId.
        AccessibilityActionCompat same = new AccessibilityActionCompat(null, 4096, null);
        assertEquals(AccessibilityActionCompat.ACTION_SCROLL_FORWARD, same);
        assertEquals(AccessibilityActionCompat.ACTION_SCROLL_FORWARD.hashCode(), same.hashCode());
        AccessibilityActionCompat otherId =
                new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_DOWN, 7, null);
        assertEquals(AccessibilityActionCompat.ACTION_SCROLL_DOWN, otherId);
        assertNotEquals(AccessibilityActionCompat.ACTION_SCROLL_UP, otherId);
        // The bare platform action is not equal to the wrapper, so equality needs a wrapper on
        // both sides.
        assertNotEquals(otherId, AccessibilityAction.ACTION_SCROLL_DOWN);
        assertFalse(otherId.equals(null));
        // No name for the id: the label, else ACTION_UNKNOWN.
        assertEquals("AccessibilityActionCompat: Zoom", new AccessibilityActionCompat(
                new AccessibilityAction(0x7f0a0001, "Zoom"), 0x7f0a0001, null).toString());
        assertEquals("AccessibilityActionCompat: ACTION_UNKNOWN",
                new AccessibilityActionCompat(null, 0x7f0a0002, null).toString());
    }

    @Test
    public void itemClickRunsItsActionAndClosesTheMenu() {
        MenuBuilder menu = new MenuBuilder(activity);
        // The hidden item sits first, so a click at position 0 reaching Copy shows that positions
        // count visible items only.
        menu.add("Hidden").visible = false;
        menu.add("Copy").clickListener = () -> heard.add("copy");
        ExpandedMenuPresenter presenter = new ExpandedMenuPresenter(activity);
        presenter.callback = callback;
        menu.addMenuPresenter(presenter, activity);
        assertSame(menu, presenter.menu);
        // The adapter is set after addMenuPresenter, which the line above shows has already bound
        // the presenter's menu.
        presenter.adapter = new MenuAdapter(presenter);
        presenter.onItemClick(null, null, 0, 0);
        // The item's listener runs first, then the callback closes the whole menu with all set to
        // true.
        assertEquals(List.of("copy", "close true"), heard);
    }

    @Test
    public void subMenuOpensInADialog() {
        MenuBuilder menu = new MenuBuilder(activity);
        SubMenuBuilder sub = new SubMenuBuilder(activity);
        sub.headerTitle = "More";
        sub.add("Gone").visible = false;
        sub.add("Share").clickListener = () -> heard.add("share");
        menu.add("More").subMenu = sub;
        ExpandedMenuPresenter presenter = new ExpandedMenuPresenter(activity);
        presenter.callback = callback;
        menu.addMenuPresenter(presenter, activity);
        presenter.adapter = new MenuAdapter(presenter);
        presenter.onItemClick(null, null, 0, 0);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The callback reports the dialog as showing, so the presenter must show the dialog before
        // it calls onOpenSubMenu.
        assertEquals(List.of("open More true"), heard);
        ShadowAlertDialog shadow = org.robolectric.Shadows.shadowOf(dialog);
        assertEquals("More", shadow.getTitle().toString());
        // One row: the hidden Gone item is left out of the dialog's list.
        assertEquals(1, shadow.getAdapter().getCount());
        android.widget.ListView list = dialog.getListView();
        assertEquals("Share", ((android.widget.TextView) list.getAdapter().getView(0, null, list))
                .getText().toString());
        // A click in the dialog runs the sub-menu's item there and closes the dialog.
        shadow.clickOnItem(0);
        // Idling the main looper runs the work posted by the click before the checks.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("share", heard.get(1));
        assertFalse(dialog.isShowing());

        // A header view stands in for icon and title.
        View header = new View(activity);
        sub.headerView = header;
        assertTrue(presenter.onSubMenuSelected(sub));
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, second);
        assertSame(header, org.robolectric.Shadows.shadowOf(second).getCustomTitleView());

        // No visible items: no dialog, no callback.
        SubMenuBuilder empty = new SubMenuBuilder(activity);
        empty.add("Gone").visible = false;
        int calls = heard.size();
        assertFalse(presenter.onSubMenuSelected(empty));
        // The newest dialog is still the second one, so no dialog was built for the empty
        // sub-menu.
        assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(calls, heard.size());
    }

    @Test
    public void lightBarFlags() {
        WindowInsetsController c = activity.getWindow().getInsetsController();
        WindowInsetsHelper.setLightStatusBars(c);
        // The mask 24 keeps APPEARANCE_LIGHT_STATUS_BARS (8) and APPEARANCE_LIGHT_NAVIGATION_BARS
        // (16). The sequence 8, 24, 16, 0 shows that each helper changes only its own bit.
        assertEquals(8, c.getSystemBarsAppearance() & 24);
        WindowInsetsHelper.setLightNavigationBars(c);
        assertEquals(24, c.getSystemBarsAppearance() & 24);
        WindowInsetsHelper.clearLightStatusBars(c);
        assertEquals(16, c.getSystemBarsAppearance() & 24);
        WindowInsetsHelper.clearLightNavigationBars(c);
        assertEquals(0, c.getSystemBarsAppearance() & 24);
    }
}
