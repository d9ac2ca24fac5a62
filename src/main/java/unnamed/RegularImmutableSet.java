/*
 * Stores an immutable set as two arrays. elements keeps the members in order for iteration,
 * copying and list views, while hashTable is an open-addressed table used only by contains.
 * hashCode returns the precomputed hash, and the set always presents itself as a full, zero-offset
 * view of elements.
 */
package unnamed;

public final class RegularImmutableSet extends ImmutableSetBase {
    public static final Object[] EMPTY_ELEMENTS = new Object[0];
    /**
     * EMPTY uses the same zero-length array for both arrays, and contains treats that as having no
     * members.
     */
    public static final RegularImmutableSet EMPTY = new RegularImmutableSet(0, 0, 0, EMPTY_ELEMENTS, EMPTY_ELEMENTS);

    public final transient Object[] elements;
    public final transient int hash;
    public final transient Object[] hashTable;
    public final transient int hashMask;
    public final transient int size;

    public RegularImmutableSet(int hash, int hashMask, int size, Object[] elements, Object[] hashTable) {
        this.elements = elements;
        this.hash = hash;
        this.hashTable = hashTable;
        this.hashMask = hashMask;
        this.size = size;
    }

    @Override
    public final ImmutableListBase asList() {
        return ImmutableListBase.ofArray(size, elements);
    }

    @Override
    public final Object[] internalArray() {
        return elements;
    }

    @Override
    public final boolean contains(Object object) {
        if (object == null || hashTable.length == 0) {
            return false;
        }
        // Open addressing: probe from the smeared hash until an empty slot.
        int i = HashMixer.smear(object);
        // The probe stops only on a match or a null slot. So hashTable must keep at least one
        // empty slot, and hashMask must be its length minus one so that indexes stay in range.
        while (true) {
            i &= hashMask;
            Object obj = hashTable[i];
            if (obj == null) {
                return false;
            }
            if (obj.equals(object)) {
                return true;
            }
            i++;
        }
    }

    /**
     * Returns the next free index; for example, offset 3 with size 4 returns 7.
     */
    @Override
    public final int copyInto(int offset, Object[] other) {
        System.arraycopy(elements, 0, other, offset, size);
        return offset + size;
    }

    @Override
    public final int internalLength() {
        return size;
    }

    @Override
    public final int internalOffset() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final ReadOnlyListIterator iterator() {
        return listView().listIterator(0);
    }
}
