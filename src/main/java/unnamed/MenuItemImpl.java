package unnamed;

/** One menu item: a title, whether it shows, its action and the sub-menu it opens, if any. */
public class MenuItemImpl {
    public CharSequence title;
    public boolean visible = true;
    public Runnable clickListener;
    public SubMenuBuilder subMenu;

    public MenuItemImpl(CharSequence title) {
        this.title = title;
    }

    /** Runs the item's action; returns whether it had one. */
    public boolean invoke() {
        if (clickListener == null) {
            return false;
        }
        clickListener.run();
        return true;
    }
}
