/*
 * Collects mutable AlertParams and, when create is called, copies them into a platform
 * AlertDialog.Builder and returns the built dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;

/** Gathers AlertParams and builds an android.app.AlertDialog from them. */
public class AlertDialogBuilder {
    public final AlertParams params;

    public AlertDialogBuilder(Context context) {
        this.params = new AlertParams(new ContextWrapper(context));
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(params.context);
        // A custom view fills the title area, and icon and title are ignored even if they are set.
        if (params.customView != null) {
            builder.setCustomTitle(params.customView);
        } else {
            builder.setIcon(params.icon).setTitle(params.title);
        }
        return builder.setAdapter(params.adapter, params.onClickListener)
                .setOnKeyListener(params.onKeyListener)
                .create();
    }
}
