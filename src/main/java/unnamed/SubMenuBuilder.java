package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/** A menu opened from an item of another menu, with the header its dialog shows. */
public class SubMenuBuilder extends MenuBuilder {
    public Drawable headerIcon;
    public CharSequence headerTitle;
    /** When set, shown instead of the icon and title. */
    public View headerView;

    public SubMenuBuilder(Context context) {
        super(context);
    }
}
