package unnamed;

import java.util.ArrayList;

/** Collects elements in order for an ImmutableListBase. */
public final class ListBuilder {
    public final ArrayList elements = new ArrayList();

    public ListBuilder add(Object element) {
        elements.add(element);
        return this;
    }

    /** A list of the elements added so far; later adds do not change it. */
    public ImmutableListBase build() {
        return ImmutableListBase.ofArray(elements.size(), elements.toArray());
    }
}
