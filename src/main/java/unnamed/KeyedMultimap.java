package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/** The key-to-values entries of a multimap's Table. */
public class KeyedMultimap {
    public final Table table;
    public final Map map;

    public KeyedMultimap(Table table) {
        this.table = table;
        this.map = table.map;
    }

    /**
     * The entry handed out for a stored one: its key and a read-only live view of its values, so
     * values change only where the shared size is kept.
     */
    public Map.Entry transform(Map.Entry entry) {
        return new AbstractMap.SimpleImmutableEntry(entry.getKey(),
            Collections.unmodifiableCollection((Collection) entry.getValue()));
    }
}
