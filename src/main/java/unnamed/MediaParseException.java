package unnamed;

import java.io.IOException;

/** Input that is not in the expected media format. */
public class MediaParseException extends IOException {
    public MediaParseException(String message) {
        super(message);
    }
}
