package unnamed;

/** Hears a presenter's menu close and its sub-menus open. */
public interface MenuPresenterCallback {
    void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing);

    /** Returns whether the callback handled the opening itself. */
    boolean onOpenSubMenu(SubMenuBuilder subMenuBuilder);
}
