/*
 * Shows a menu's items through a MenuAdapter and routes item clicks back to the menu's
 * performItemAction with this presenter. initForMenu binds the menu and refreshes any existing
 * adapter. On submenu selection it builds an alert dialog whose list is a new child presenter's
 * adapter for that submenu. It never flags, expands or collapses action items, and forwards close
 * events to its callback when one is set.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class ExpandedMenuPresenter implements MenuPresenter, AdapterView.OnItemClickListener {
    public MenuAdapter adapter;
    public Context context;
    public MenuPresenterCallback callback;
    public LayoutInflater inflater;
    public MenuBuilder menu;
    public ExpandedMenuView menuView;

    public ExpandedMenuPresenter(ContextWrapper contextWrapper) {
        this.context = contextWrapper;
        this.inflater = LayoutInflater.from(contextWrapper);
    }

    @Override
    public final boolean collapseItemActionView(MenuItemImpl menuItemImpl) {
        return false;
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menuBuilder) {
        if (this.context != null) {
            this.context = context;
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(context);
            }
        }
        // The adapter is refreshed after binding so a list already on screen reflects the new
        // menu.
        this.menu = menuBuilder;
        MenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        MenuPresenterCallback menuPresenterCallback = this.callback;
        if (menuPresenterCallback != null) {
            menuPresenterCallback.onCloseMenu(menuBuilder, allMenusAreClosing);
        }
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // position indexes the adapter, so the adapter and menu must both be set before clicks
        // arrive.
        this.menu.performItemAction(this.adapter.getItem(position), this, 0);
    }

    @Override
    public final boolean expandItemActionView(MenuItemImpl menuItemImpl) {
        return false;
    }

    @Override
    public final void setCallback(MenuPresenterCallback menuPresenterCallback) {
        throw null;
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder) {
        // A submenu with no visible items opens no dialog and reports false.
        if (!subMenuBuilder.hasVisibleItems()) {
            return false;
        }
        MenuDialogHelper menuDialogHelper = new MenuDialogHelper();
        menuDialogHelper.subMenu = subMenuBuilder;
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(subMenuBuilder.context);
        AlertParams alertParams = alertDialogBuilder.params;
        // The child presenter uses the dialog builder's context and reports closes to the dialog
        // helper, which also serves as the click, key and dismiss listener.
        ExpandedMenuPresenter subPresenter = new ExpandedMenuPresenter(alertParams.context);
        menuDialogHelper.presenter = subPresenter;
        subPresenter.callback = menuDialogHelper;
        subMenuBuilder.addMenuPresenter(subPresenter, subMenuBuilder.context);
        // The adapter is created here only if registering with the submenu did not already make
        // one.
        if (subPresenter.adapter == null) {
            subPresenter.adapter = new MenuAdapter(subPresenter);
        }
        alertParams.adapter = subPresenter.adapter;
        alertParams.onClickListener = menuDialogHelper;
        // A header view replaces the icon and title; otherwise the submenu's icon and title head
        // the dialog.
        View view = subMenuBuilder.headerView;
        if (view != null) {
            alertParams.customView = view;
        } else {
            alertParams.icon = subMenuBuilder.headerIcon;
            alertParams.title = subMenuBuilder.headerTitle;
        }
        alertParams.onKeyListener = menuDialogHelper;
        menuDialogHelper.dialog = alertDialogBuilder.create();
        menuDialogHelper.dialog.setOnDismissListener(menuDialogHelper);
        WindowManager.LayoutParams attributes = menuDialogHelper.dialog.getWindow().getAttributes();
        // The window type and FLAG_ALT_FOCUSABLE_IM are set on the attributes before show(), so
        // they apply from the first display.
        attributes.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        attributes.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        menuDialogHelper.dialog.show();
        // The callback hears of the open submenu only after the dialog is showing; true tells the
        // caller the selection was handled.
        MenuPresenterCallback menuPresenterCallback = this.callback;
        if (menuPresenterCallback != null) {
            menuPresenterCallback.onOpenSubMenu(subMenuBuilder);
        }
        return true;
    }

    @Override
    public final void updateMenuView() {
        MenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }
}
