package unnamed;

import android.os.Build;
import android.view.ContentInfo;

/** Commits built content to a connection's view. */
public final class InputConnections {
    private InputConnections() {
    }

    /**
     * Returns what the view did not consume, or null. Before API 31 views take no content, so all
     * of it is returned.
     */
    public static Object commit(Connection connection, Object content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return connection.view.performReceiveContent((ContentInfo) content);
        }
        return content;
    }
}
