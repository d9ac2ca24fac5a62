package unnamed;

import java.util.LinkedHashMap;

/** Named properties, kept in insertion order. */
public final class PropertyMap extends LinkedHashMap<String, Object> {
    public PropertyMap(int initialCapacity) {
        super(initialCapacity);
    }
}
