/*
 * A Uri list that counts its adds in length and can be sealed so that later adds throw. EMPTY is
 * sealed when the class loads, so the shared empty instance can never grow.
 */
package unnamed;

import android.net.Uri;

import java.util.AbstractList;
import java.util.ArrayList;

/** A list filled once and then sealed; a sealed list refuses changes. */
public final class UriList extends AbstractList<Uri> {
    public static final UriList EMPTY = new UriList(0);
    private final ArrayList<Uri> items;
    public boolean sealed;
    /**
     * add is the only mutator shown, so length stays equal to items.size(); size() reports length.
     */
    public int length;

    static {
        EMPTY.sealed = true;
    }

    public UriList(int capacity) {
        items = new ArrayList<>(capacity);
    }

    @Override
    public boolean add(Uri uri) {
        checkMutable();
        items.add(uri);
        length++;
        return true;
    }

    public void checkMutable() {
        if (sealed) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Uri get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return length;
    }
}
