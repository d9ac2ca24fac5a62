/*
 * Walks map.values from slot 0 up to map.length, and remove deletes the slot that next last
 * returned. index is the next slot to read; last is that returned slot, or -1.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks a BuilderMap's values in order; remove() drops the last one's entry. */
public final class ValuesIterator implements Iterator {
    public final BuilderMap map;
    public int index;
    public int last = -1;

    public ValuesIterator(BuilderMap map) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        return index < map.length;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        last = index++;
        return map.values[last];
    }

    @Override
    public void remove() {
        // last is -1 before the first next() and right after a remove, so two removes in a row
        // fail this check.
        Preconditions.checkState("no calls to next() since the last call to remove()", last >= 0);
        map.removeAt(last);
        // Stepping back to last lets the next call to next() read that same slot. For example,
        // after next() returns slot 2, index is 3, and remove resets it to 2.
        index = last;
        last = -1;
    }
}
