package unnamed;

import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;

/** What an AlertDialogBuilder puts into its dialog. */
public class AlertParams {
    /** The dialog's context. */
    public final ContextWrapper context;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener onClickListener;
    /** When set, the dialog's title area; icon and title are then not used. */
    public View customView;
    public Drawable icon;
    public CharSequence title;
    public DialogInterface.OnKeyListener onKeyListener;

    public AlertParams(ContextWrapper context) {
        this.context = context;
    }
}
