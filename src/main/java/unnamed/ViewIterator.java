/*
 * Iterates one of three multimap views, chosen by the constructor and recorded in kind, while
 * keeping the table's shared size count in step with removals. Kinds 0 and 1 walk map entries, and
 * their remove drops a whole key: it subtracts the key's value collection size from table.size and
 * clears that collection. Kind 2 walks a single key's value collection. Before each hasNext or
 * next it resyncs the host and throws ConcurrentModificationException if the host's collection
 * object was replaced.
 */
package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class ViewIterator implements Iterator {

    public final Object source;
    public Object expected; // backing collection, or the collection or entry last returned
    /**
     * For kinds 0 and 1 it yields Map.Entry objects whose values are the per-key collections.
     */
    public final Iterator iterator;
    public final int kind; // 0 = KeyedMultimap, 1 = MultimapValues, 2 = MultimapHost

    public ViewIterator(KeyedMultimap multimap) {
        this.kind = 0;
        this.source = multimap;
        this.iterator = multimap.map.entrySet().iterator();
    }

    public ViewIterator(MultimapValues values, Iterator iterator) {
        this.kind = 1;
        this.iterator = iterator;
        this.source = values;
    }

    public ViewIterator(MultimapHost host) {
        this.kind = 2;
        this.source = host;
        this.expected = host.collection;
        // A List is iterated through its ListIterator; any other collection uses a plain iterator.
        this.iterator = host.collection instanceof List
            ? ((List) host.collection).listIterator() : host.collection.iterator();
    }

    // Collection view iterator
    public ViewIterator(MultimapHost host, ListIterator iterator) {
        this.kind = 2;
        this.source = host;
        this.expected = host.collection;
        this.iterator = iterator;
    }

    /**
     * Checks that the multimap/values/keys view has not been modified.
     */
    public void checkModCount() {
        // Valid only for kind 2, since source is cast to MultimapHost; sync runs first so the
        // identity check sees the host's current collection.
        MultimapHost multimap = (MultimapHost) source;
        multimap.sync();
        if (multimap.collection != expected) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0: {
                return iterator.hasNext();
            }
            case 1: {
                return iterator.hasNext();
            }
            default: {
                checkModCount();
                return iterator.hasNext();
            }
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0: {
                Map.Entry entry = (Map.Entry) iterator.next();
                expected = (Collection) entry.getValue();
                // Keeps the entry's value collection so remove can adjust the size after the entry
                // is gone; the caller gets the transformed entry, not the raw one.
                return ((KeyedMultimap) source).transform(entry);
            }
            case 1: {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Keeps the whole entry but returns only its key.
                expected = entry;
                return entry.getKey();
            }
            default: {
                checkModCount();
                return iterator.next();
            }
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0: {
                Preconditions.checkState("no calls to next() since the last call to remove()", expected != null);

                // call remove on the backing iterator
                // Remove all values for the removed key, and update the size accordingly.
                // Null out the expected value to detect illegal removal attempts.
                iterator.remove();
                Table table = ((KeyedMultimap) source).table;
                // For example, removing a key whose collection holds 3 values lowers table.size by
                // 3 before the collection is cleared.
                table.size -= ((Collection) expected).size();
                ((Collection) expected).clear();
                expected = null;
                break;
            }
            case 1: {
                Preconditions.checkState("no calls to next() since the last call to remove()", expected != null);
                // The collection is taken from the stored entry before the backing remove runs.
                Collection collection = (Collection) ((Map.Entry) expected).getValue();
                iterator.remove();
                Table table = ((MultimapValues) source).table;
                table.size -= collection.size();
                collection.clear();
                expected = null;
                break;
            }
            default: {
                iterator.remove();
                MultimapHost multimap = (MultimapHost) source;
                // A single value was removed, so the size drops by exactly one before the host is
                // told through afterRemoval.
                multimap.table.size--;
                multimap.afterRemoval();
                break;
            }
        }
    }
}
