package unnamed;

import java.io.EOFException;

/**
 * The fixed 27-byte header of an Ogg page and its lacing table. The header starts with the
 * capture pattern "OggS" and version 0; byte 5 holds the type flags (1: the page continues a
 * packet) and byte 26 the number of lacing values that follow.
 */
public final class PageHeader {
    public int type;
    public int segmentCount;
    /** 27 plus the number of lacing values. */
    public int headerSize;
    public final int[] laceValues = new int[255];

    /**
     * Skips input until it is at the capture pattern "OggS". A limit of -1 searches to the end of
     * the input, another value stops at that input position. False when no page was found.
     */
    public boolean skipToNextPage(PageInput input, long limit) throws EOFException {
        byte[] pattern = new byte[4];
        while (limit == -1 || input.position + 4 <= limit) {
            if (!input.peekFully(pattern, 0, 4)) {
                return false;
            }
            if (isCapturePattern(pattern)) {
                return true;
            }
            input.skipFully(1);
        }
        return false;
    }

    /**
     * Reads the header at the input position without consuming it. False at the end of input;
     * a header that is not a version 0 Ogg page gives false when quiet and throws otherwise.
     */
    public boolean populate(PageInput input, boolean quiet) throws MediaParseException {
        byte[] bytes = new byte[27 + 255];
        if (!input.peekFully(bytes, 0, 27)) {
            return false;
        }
        if (!isCapturePattern(bytes) || bytes[4] != 0) {
            if (quiet) {
                return false;
            }
            throw new MediaParseException("Not an Ogg page of version 0");
        }
        type = bytes[5] & 0xFF;
        segmentCount = bytes[26] & 0xFF;
        headerSize = 27 + segmentCount;
        if (!input.peekFully(bytes, 0, headerSize)) {
            return false;
        }
        for (int i = 0; i < segmentCount; i++) {
            laceValues[i] = bytes[27 + i] & 0xFF;
        }
        return true;
    }

    private static boolean isCapturePattern(byte[] bytes) {
        return bytes[0] == 'O' && bytes[1] == 'g' && bytes[2] == 'g' && bytes[3] == 'S';
    }
}
