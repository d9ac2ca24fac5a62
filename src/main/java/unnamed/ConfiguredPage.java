package unnamed;

/**
 * A page with its payload, position, size, completion and header fixed when made. The payload and
 * header are the reader's own: a bit reader and page header when it parses pages, else none and a
 * property map.
 */
public final class ConfiguredPage implements Page {
    public final Object payload;
    public final int position;
    public final int size;
    public final boolean complete;
    public final Object header;

    public ConfiguredPage(Object payload, int position, int size, boolean complete, Object header) {
        this.payload = payload;
        this.position = position;
        this.size = size;
        this.complete = complete;
        this.header = header;
    }
}
