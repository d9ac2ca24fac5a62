package unnamed;

import java.util.AbstractSet;

/** An immutable set that keeps its elements in an array, in order, and iterates them through its list view. */
public abstract class ImmutableSetBase extends AbstractSet {
    private transient ImmutableListBase list;

    /** A new list of the elements in order. */
    public abstract ImmutableListBase asList();

    /** The array holding the elements, from internalOffset() for internalLength() slots. */
    public abstract Object[] internalArray();

    public abstract int internalOffset();

    public abstract int internalLength();

    /** Copies the elements into other from offset and returns the next free index. */
    public abstract int copyInto(int offset, Object[] other);

    /** Whether the internal array holds more than this set's elements. */
    public abstract boolean isPartialView();

    @Override
    public abstract ReadOnlyListIterator iterator();

    /** The list of the elements, made once by asList(). */
    public final ImmutableListBase listView() {
        ImmutableListBase result = list;
        if (result == null) {
            result = asList();
            list = result;
        }
        return result;
    }
}
