package unnamed;

import java.util.Arrays;

/** Turns the bytes left in a reader into one event sample on a stream. */
public final class Events {
    private Events() {
    }

    /**
     * A timed event starts with its delay after offsetUs in microseconds (4 bytes, big-endian);
     * the rest is its payload.
     */
    public static void dispatchTimed(long offsetUs, BitReader reader, Stream out) {
        long delayUs = 0;
        for (int i = 0; i < 4; i++) {
            delayUs = delayUs << 8 | reader.readUnsignedByte();
        }
        dispatchUntimed(offsetUs + delayUs, reader, out);
    }

    /** An untimed event is all payload and takes place at offsetUs. */
    public static void dispatchUntimed(long offsetUs, BitReader reader, Stream out) {
        byte[] payload = Arrays.copyOfRange(reader.data, reader.position, reader.limit);
        reader.position = reader.limit;
        out.samples.add(new Sample(offsetUs, payload));
    }
}
