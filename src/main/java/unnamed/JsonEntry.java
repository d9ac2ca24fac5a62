package unnamed;

/** One key and value of a map being built. */
public final class JsonEntry {
    public final String key;
    public final Object value;

    public JsonEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
