package unnamed;

import android.content.Context;

/** Shows a MenuBuilder and hears what happens to it. */
public interface MenuPresenter {
    /** Collapses the item's action view; returns whether it did. */
    boolean collapseItemActionView(MenuItemImpl menuItemImpl);

    boolean flagActionItems();

    void initForMenu(Context context, MenuBuilder menuBuilder);

    void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing);

    /** Expands the item's action view; returns whether it did. */
    boolean expandItemActionView(MenuItemImpl menuItemImpl);

    void setCallback(MenuPresenterCallback menuPresenterCallback);

    /** Opens the sub-menu; returns whether it was opened. */
    boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder);

    /** Refreshes the shown items. */
    void updateMenuView();
}
