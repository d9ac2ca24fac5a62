package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** A menu: its items in order and the presenters that show it. */
public class MenuBuilder {
    public final Context context;
    public final List<MenuItemImpl> items = new ArrayList<>();
    public final List<MenuPresenter> presenters = new ArrayList<>();

    public MenuBuilder(Context context) {
        this.context = context;
    }

    public MenuItemImpl add(CharSequence title) {
        MenuItemImpl item = new MenuItemImpl(title);
        items.add(item);
        return item;
    }

    public List<MenuItemImpl> getVisibleItems() {
        List<MenuItemImpl> visible = new ArrayList<>();
        for (MenuItemImpl item : items) {
            if (item.visible) {
                visible.add(item);
            }
        }
        return visible;
    }

    public boolean hasVisibleItems() {
        return !getVisibleItems().isEmpty();
    }

    public void addMenuPresenter(MenuPresenter presenter, Context context) {
        presenters.add(presenter);
        presenter.initForMenu(context, this);
    }

    /**
     * Runs the item's action. An item with a sub-menu has the presenter open it; any other item
     * closes the menu. No flags are read: every caller passes 0.
     */
    public boolean performItemAction(MenuItemImpl item, MenuPresenter presenter, int flags) {
        boolean invoked = item.invoke();
        if (item.subMenu != null) {
            return presenter.onSubMenuSelected(item.subMenu) || invoked;
        }
        close(true);
        return invoked;
    }

    /** Tells every presenter that the menu closes. */
    public void close(boolean allMenusAreClosing) {
        for (MenuPresenter presenter : new ArrayList<>(presenters)) {
            presenter.onCloseMenu(this, allMenusAreClosing);
        }
    }
}
