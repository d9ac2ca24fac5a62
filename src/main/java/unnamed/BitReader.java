package unnamed;

import java.util.Arrays;

/** Reads bytes front to back from {@link #data}, up to {@link #limit}. */
public final class BitReader {
    public byte[] data;
    public int limit;
    public int position;

    public BitReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    /** Moves the read position back to the start and sets the limit. */
    public void reset(int limit) {
        this.position = 0;
        this.limit = limit;
    }

    /** Grows the backing array, keeping its contents, so it holds at least capacity bytes. */
    public void ensureCapacity(int capacity) {
        if (data.length < capacity) {
            data = Arrays.copyOf(data, capacity);
        }
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }
}
