package unnamed;

import android.view.View;

/** The view content is committed to. */
public final class Connection {
    public final View view;

    public Connection(View view) {
        this.view = view;
    }
}
