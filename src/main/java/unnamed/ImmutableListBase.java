package unnamed;

import java.util.AbstractList;
import java.util.Objects;

/** An immutable list over the first size slots of an array. */
public class ImmutableListBase extends AbstractList implements ListPlan, EntryList {
    public final Object[] elements;
    public final int size;

    public ImmutableListBase(int size, Object[] elements) {
        this.size = size;
        this.elements = elements;
    }

    public static ListBuilder builder() {
        return new ListBuilder();
    }

    /** Wraps the array without copying; it must not change afterwards. */
    public static ImmutableListBase ofArray(int size, Object[] elements) {
        return new ImmutableListBase(size, elements);
    }

    @Override
    public Object get(int index) {
        Objects.checkIndex(index, size);
        return elements[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public ReadOnlyListIterator listIterator(int index) {
        Objects.checkIndex(index, size + 1);
        return new ReadOnlyListIterator(this, index);
    }
}
