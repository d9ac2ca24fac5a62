package unnamed;

import java.util.Collection;

/** One key's values in a multimap's Table. */
public class MultimapHost {
    public final Table table;
    public final Object key;
    public Collection collection;

    public MultimapHost(Table table, Object key) {
        this.table = table;
        this.key = key;
        this.collection = (Collection) table.map.get(key);
    }

    /** Once this key's collection is empty, picks up the one the table now holds for the key, if any. */
    public void sync() {
        if (collection.isEmpty()) {
            Collection current = (Collection) table.map.get(key);
            if (current != null) {
                collection = current;
            }
        }
    }

    /** Drops the key from the table once its last value is gone. */
    public void afterRemoval() {
        if (collection.isEmpty()) {
            table.map.remove(key);
        }
    }
}
