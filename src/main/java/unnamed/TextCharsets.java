/*
 * Holds the ASCII charset used for file signature bytes; it cannot be instantiated.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class TextCharsets {
    /** File signatures are ASCII. */
    public static final Charset SIGNATURE = StandardCharsets.US_ASCII;

    private TextCharsets() {
    }
}
