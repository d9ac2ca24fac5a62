package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Takes each chunk of a hashed stream, by key and bytes, and writes it to the channel's sink. */
public final class ReadCallback implements BiFunction {
    public final int kind;
    public final ResultChannel channel;

    public ReadCallback(int kind, ResultChannel channel) {
        this.kind = kind;
        this.channel = channel;
    }

    @Override
    public Object apply(Object key, Object bytes) {
        try {
            channel.sink.write((String) key, (byte[]) bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return UnitValue.INSTANCE;
    }
}
