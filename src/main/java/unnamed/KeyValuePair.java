/*
 * An immutable pair whose key is checked non-null and whose value may be null, with equality and
 * hashing over both.
 */
package unnamed;

import java.util.Objects;

public final class KeyValuePair {
    public final String key;
    public final String value;

    static {
        TimeUtils.fieldKey(0);
        TimeUtils.fieldKey(1);
    }

    public KeyValuePair(String key, String value) {
        this.key = Checks.checkNotNull(key);
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && KeyValuePair.class == obj.getClass()) {
            KeyValuePair keyValuePair = (KeyValuePair) obj;
            if (Objects.equals(this.key, keyValuePair.key) && Objects.equals(this.value, keyValuePair.value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the value's hash plus the key's hash, and a null value counts as 0;
        // for example key "a" with value null gives 97.
        int hashCode = Objects.hashCode(this.value) * 31;
        return hashCode + (this.key != null ? this.key.hashCode() : 0);
    }
}
