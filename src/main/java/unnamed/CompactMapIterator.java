/*
 * Iterates the compact entries in insertion order and supports removal through
 * CompactMap.removeAt.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a CompactMap's arrays while it has no delegate. kind picks what next() returns: 0 the key,
 * 1 the entry, 2 the value.
 */
public final class CompactMapIterator implements Iterator {
    public final CompactMap map;
    public final int kind;
    public int index;
    public int last = -1;

    public CompactMapIterator(CompactMap map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        // map.count is read live on every call, so entries added during iteration are still
        // visited.
        return index < map.count;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        last = index++;
        Object key = map.keys[last];
        Object value = map.values[last];
        return kind == 0 ? key : kind == 1 ? new AbstractMap.SimpleImmutableEntry(key, value) : value;
    }

    @Override
    public void remove() {
        // remove is allowed once per next(); last is reset to -1 afterwards.
        Preconditions.checkState("no calls to next() since the last call to remove()", last >= 0);
        map.removeAt(last);
        // removeAt shifts later entries down one slot, so the next entry now sits at last. For
        // example, after removing index 2, the old entry at 3 moves to 2 and index becomes 2, so
        // it isn't skipped.
        index = last;
        last = -1;
    }
}
