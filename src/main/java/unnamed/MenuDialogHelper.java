package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/** Runs the dialog that shows a sub-menu: item clicks, the back key, closing and dismissal. */
public class MenuDialogHelper implements MenuPresenterCallback, DialogInterface.OnClickListener,
        DialogInterface.OnKeyListener, DialogInterface.OnDismissListener {
    public SubMenuBuilder subMenu;
    public ExpandedMenuPresenter presenter;
    public AlertDialog dialog;

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        if (allMenusAreClosing || menuBuilder == subMenu) {
            dialog.dismiss();
        }
    }

    /** A nested sub-menu opens its own dialog; this one stays as it is. */
    @Override
    public boolean onOpenSubMenu(SubMenuBuilder subMenuBuilder) {
        return false;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        subMenu.performItemAction(presenter.adapter.getItem(which), presenter, 0);
    }

    /** The back or menu key, released, closes the sub-menu. */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
                && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            subMenu.close(true);
            return true;
        }
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        presenter.onCloseMenu(subMenu, true);
    }
}
