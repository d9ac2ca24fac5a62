package unnamed;

import java.io.EOFException;

/** An Ogg stream held in memory, read front to back; peeking looks ahead without moving. */
public final class PageInput {
    public final byte[] data;
    public int position;

    public PageInput(byte[] data) {
        this.data = data;
    }

    /** Copies the next length bytes without consuming them; false when fewer remain. */
    public boolean peekFully(byte[] target, int offset, int length) {
        if (position + length > data.length) {
            return false;
        }
        System.arraycopy(data, position, target, offset, length);
        return true;
    }

    public void readFully(byte[] target, int offset, int length) throws EOFException {
        if (!peekFully(target, offset, length)) {
            throw new EOFException();
        }
        position += length;
    }

    public void skipFully(int length) throws EOFException {
        if (position + length > data.length) {
            throw new EOFException();
        }
        position += length;
    }
}
