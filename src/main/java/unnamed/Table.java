package unnamed;

import java.util.Collection;
import java.util.Map;

/**
 * A multimap's store: each key's value collection, and size, the count of all values, which the
 * views keep in step as they remove.
 */
public class Table {
    public final Map map;
    public int size;

    /** map holds each key's values as a Collection; size starts as their total. */
    public Table(Map map) {
        this.map = map;
        for (Object values : map.values()) {
            size += ((Collection) values).size();
        }
    }
}
