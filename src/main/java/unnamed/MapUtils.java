package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
    private MapUtils() {
    }

    /** A map of the entries in the order given; a later entry replaces an earlier one's value. */
    public static Map<String, Object> mapOf(JsonEntry... entries) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        for (JsonEntry entry : entries) {
            map.put(entry.key, entry.value);
        }
        return map;
    }
}
