/*
 * A two-step resource contract: open may fail with IOException, and release takes no checked
 * exception.
 */
package unnamed;

import java.io.IOException;

public interface IoLifecycle {
    void open() throws IOException;

    void release();
}
