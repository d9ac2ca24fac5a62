/*
 * Exposes the values of one of three map types as a Collection, and sends every operation to the
 * backing map according to kind. For kind 2, remove, removeAll and retainAll first try the
 * AbstractCollection versions, which remove through the iterator. If that throws
 * UnsupportedOperationException, they fall back to removing entries by key from the map.
 * Operations without a case for a kind use AbstractCollection, which scans through iterator().
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

// Values view: kind 0 over a BuilderMap, kind 1 over a CompactMap, kind 2 over an AbstractMap
public final class CollectionView extends AbstractCollection {
    /**
     * 0 for a BuilderMap, 1 for a CompactMap, anything else for an AbstractMap.
     */
    public final int kind;
    public final Object source;

    /**
     * Creates a kind 2 view.
     */
    public CollectionView(AbstractMap source) {
        super();
        this.kind = 2;
        this.source = source;
    }

    @Override
    public final void clear() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                ((BuilderMap) source).reset();
                return;
            case 1:
                ((CompactMap) source).clear();
                return;
            default:
                ((AbstractMap) source).clear();
                return;
        }
    }

    @Override
    public boolean contains(Object object) {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                return ((BuilderMap) source).hasValue(object);
            case 2:
                return ((AbstractMap) source).containsValue(object);
            default:
                // Kind 1 has no direct lookup, so it scans values through iterator().
                return super.contains(object);
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.kind) {
            case 2:
                return ((AbstractMap) this.source).isEmpty();
            default:
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                {
                    BuilderMap builderMap = (BuilderMap) source;
                    return new ValuesIterator(builderMap);
                }
            case 1:
                {
                    CompactMap compactMap = (CompactMap) source;
                    Map delegate = compactMap.delegateOrNull();
                    // If the CompactMap has a delegate map, the delegate's own values iterator is
                    // used; otherwise the map's own iterator is used.
                    return delegate != null ? delegate.values().iterator() : new CompactMapIterator(compactMap, 2);
                }
            default:
                {
                    Iterator iterator = ((AbstractMap) source).entrySet().iterator();
                    // Wraps the entry iterator so that each step yields only the entry's value.
                    return new EntryValueIterator(iterator);
                }
        }
    }

    @Override
    public boolean remove(Object object) {
        switch (this.kind) {
            case 2:
                {
                    Map map = (AbstractMap) this.source;
                    boolean removed;
                    try {
                        // AbstractCollection.remove removes through the iterator and throws
                        // UnsupportedOperationException if the iterator cannot remove.
                        removed = super.remove(object);
                    } catch (UnsupportedOperationException e) {
                        // removes the first entry holding the value
                        Iterator iterator = map.entrySet().iterator();
                        Map.Entry entry;
                        do {
                            if (!iterator.hasNext()) {
                                return false;
                            }
                            entry = (Map.Entry) iterator.next();
                        } while (!Utils.equal(object, entry.getValue()));
                        map.remove(entry.getKey());
                        removed = true;
                    }
                    return removed;
                }
            default:
                return super.remove(object);
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 2:
                {
                    Map map = (AbstractMap) this.source;
                    boolean z;
                    try {
                        z = super.removeAll(collection);
                    } catch (UnsupportedOperationException e) {
                        // Collects every key whose value is in the collection, then removes those
                        // keys in one step; for example, removing [1] from {a=1, b=1, c=2} leaves
                        // {c=2}.
                        HashSet keys = new HashSet<>();
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            if (collection.contains(entry.getValue())) {
                                keys.add(entry.getKey());
                            }
                        }
                        z = map.keySet().removeAll(keys);
                    }
                    return z;
                }
            default:
                return super.removeAll(collection);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 2:
                {
                    Map map = (AbstractMap) this.source;
                    boolean z;
                    try {
                        z = super.retainAll(collection);
                    } catch (UnsupportedOperationException e) {
                        // Keeps only the keys whose value is in the collection; for example,
                        // retaining [2] in {a=1, c=2} leaves {c=2}.
                        HashSet keys = new HashSet<>();
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            if (collection.contains(entry.getValue())) {
                                keys.add(entry.getKey());
                            }
                        }
                        z = map.keySet().retainAll(keys);
                    }
                    return z;
                }
            default:
                return super.retainAll(collection);
        }
    }

    @Override
    public final int size() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                // For kind 0 the size is read from the BuilderMap's length field.
                return ((BuilderMap) source).length;
            case 1:
                return ((CompactMap) source).size();
            default:
                return ((AbstractMap) source).size();
        }
    }

    /**
     * Creates a view of any kind; the source must have the map type that matches the kind, or the
     * casts in the other methods fail.
     */
    public CollectionView(int kind, Serializable source) {
        super();
        this.kind = kind;
        this.source = source;
    }
}
