/*
 * Robolectric unit tests for the project's collection helpers, the key and pair value types, a
 * typed-data check and a back-event wrapper. Each test builds its own fixtures, often by setting
 * fields such as a table's map and size directly, and checks results only through assertions, so
 * no state passes between tests. The set test builds a probe table by hand so that one lookup has
 * to wrap from the last slot to the first. The view-iterator and collection-view tests check that
 * removals made through a view reach the backing map and its counted size.
 */
package unnamed;

import static org.junit.Assert.*;

import android.util.SparseBooleanArray;
import android.window.BackEvent;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    @Test
    public void regularImmutableSet() {
        // The loop scans ascending integers for three whose smeared hash, masked with 3, lands in
        // slot 3 of a four-slot table, so all three collide on the last slot.
        List<Integer> atLast = new ArrayList<>(); // values whose probe starts in slot 3 of 4
        for (int i = 0; atLast.size() < 3; i++) {
            if ((HashMixer.smear(i) & 3) == 3) atLast.add(i);
        }
        Integer a = atLast.get(0), b = atLast.get(1);
        // a holds slot 3 and b wraps round to slot 0; the third collider is left out, so contains
        // must report it absent even though its hash matches both stored values.
        Object[] table = {b, null, null, a}; // b wrapped past the end
        // The sum a + b is passed where the set's hash is expected, because the test later
        // compares it with Set.of(a, b).hashCode(), which for Integers is their sum.
        RegularImmutableSet set = new RegularImmutableSet(a + b, 3, 2, new Object[] {a, b}, table);
        assertTrue(set.contains(a) && set.contains(b));
        assertFalse(set.contains(atLast.get(2)));
        assertFalse(set.contains(null));
        assertEquals(2, set.size());
        assertEquals(List.of(a, b), set.asList());
        assertEquals(List.of(a, b), new ArrayList<>(set));
        Object[] out = new Object[4];
        // copyInto writes the elements in order from the given offset and returns the next free
        // index: starting at 1 with two elements it fills slots 1 and 2 and returns 3.
        assertEquals(3, set.copyInto(1, out));
        assertArrayEquals(new Object[] {null, a, b, null}, out);
        assertEquals(Set.of(a, b), set);
        assertEquals(Set.of(a, b).hashCode(), set.hashCode());
        // The iterator is read-only, so remove after next throws UnsupportedOperationException.
        ListIterator it = set.iterator();
        it.next();
        assertThrows(UnsupportedOperationException.class, it::remove);
        // The shared empty set must miss every lookup and give an iterator with nothing to return.
        assertFalse(RegularImmutableSet.EMPTY.contains(a));
        assertFalse(RegularImmutableSet.EMPTY.iterator().hasNext());
    }

    /**
     * Each call builds a fresh Table over an insertion-ordered map, with three values under a and
     * one under b, so every test can change its lists freely; the tests expect size to count
     * values, starting at 4.
     */
    private static Table table() {
        Map map = new LinkedHashMap();
        map.put("a", new ArrayList<>(List.of(1, 2, 3)));
        map.put("b", new ArrayList<>(List.of(4)));
        return new Table(map);
    }

    @Test
    public void viewIteratorEntriesAndKeys() {
        Table t = table();
        // Iterating a KeyedMultimap view yields map entries whose values are the collections;
        // removing the first entry drops key a and subtracts its 3 values, leaving 1.
        ViewIterator entries = new ViewIterator(new KeyedMultimap(t));
        Map.Entry e = (Map.Entry) entries.next();
        assertEquals("a", e.getKey());
        assertEquals(List.of(1, 2, 3), new ArrayList<>((Collection) e.getValue()));
        entries.remove();
        assertEquals(1, t.size);
        assertEquals(Set.of("b"), t.map.keySet());
        // A second remove without a fresh next is rejected and leaves the size unchanged.
        assertThrows(IllegalStateException.class, entries::remove);
        assertEquals(1, t.size);

        t = table();
        // This view is handed the map's own entry iterator and yields keys; removing b takes away
        // its single value, so the size falls from 4 to 3.
        ViewIterator keys = new ViewIterator(new MultimapValues(t), t.map.entrySet().iterator());
        keys.next();
        assertEquals("b", keys.next());
        keys.remove();
        assertEquals(3, t.size);
        assertEquals(Set.of("a"), t.map.keySet());
        assertThrows(IllegalStateException.class, keys::remove);
    }

    @Test
    public void viewIteratorOneKeysValues() {
        Table t = table();
        // A MultimapHost view walks the values under one key; removing the first value of a lowers
        // the size from 4 to 3 and leaves 2 and 3 in its list.
        ViewIterator a = new ViewIterator(new MultimapHost(t, "a"));
        a.next();
        a.remove();
        assertEquals(3, t.size);
        assertEquals(List.of(2, 3), t.map.get("a"));

        ViewIterator b = new ViewIterator(new MultimapHost(t, "b"));
        assertEquals(4, b.next());
        // Removing b's only value empties its list, and the test expects the key itself to go and
        // the size to drop to 2.
        b.remove();
        assertEquals(2, t.size);
        assertFalse(t.map.containsKey("b"));
        assertThrows(IllegalStateException.class, b::remove);
        assertEquals(2, t.size);
        assertFalse(b.hasNext());
        // Adding a key directly to the backing map after the view has run out must make the next
        // hasNext throw ConcurrentModificationException.
        t.map.put("b", new ArrayList<>(List.of(5)));
        assertThrows(ConcurrentModificationException.class, b::hasNext);
    }

    @Test
    public void collectionViewOverBuilderAndCompactMaps() {
        BuilderMap bm = new BuilderMap();
        bm.put("x", 1);
        bm.put("y", 2);
        bm.put("x", 3);
        // Putting x again replaces its value in place, so the view lists 3 then 2 and no longer
        // holds 1; removing 3 then shifts y into the first key slot.
        CollectionView v = new CollectionView(0, bm);
        assertEquals(List.of(3, 2), new ArrayList<>(v));
        assertTrue(v.contains(3));
        assertFalse(v.contains(1));
        assertTrue(v.remove(3));
        assertEquals(1, v.size());
        assertEquals("y", bm.keys[0]);
        v.clear();
        assertTrue(v.isEmpty());

        CompactMap cm = new CompactMap();
        List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            cm.put(i, i * 10);
            expected.add(i * 10);
        }
        // After nine puts the CompactMap holds a delegate map, and this view reads the delegate's
        // values in insertion order; removing 80 by value removes key 8 from the delegate.
        CollectionView c = new CollectionView(1, cm);
        assertNotNull(cm.delegateOrNull());
        assertEquals(expected, new ArrayList<>(c));
        assertTrue(c.remove(80));
        assertFalse(cm.delegate.containsKey(8));
        // Clearing through the view drops the delegate, and the view still tracks, finds and
        // removes the two entries put afterwards.
        c.clear();
        assertNull(cm.delegateOrNull());
        cm.put("k", "v");
        cm.put("j", "w");
        assertEquals(2, c.size());
        assertTrue(c.contains("w"));
        assertTrue(c.remove("v"));
        assertEquals(List.of("w"), new ArrayList<>(c));
    }

    @Test
    public void collectionViewOverAbstractMap() {
        Map inner = new LinkedHashMap(Map.of("a", 1));
        inner.put("b", 2);
        inner.put("c", 1);
        inner.put("d", 3);
        // Removing through this map's entry set fails, so the view's removals can only take effect
        // through keySet or remove(key).
        AbstractMap m = new AbstractMap() { // its entries cannot be removed
            public Set entrySet() { return Collections.unmodifiableMap(inner).entrySet(); }
            public Set keySet() { return inner.keySet(); }
            public Object remove(Object key) { return inner.remove(key); }
        };
        CollectionView v = new CollectionView(m);
        assertEquals(4, v.size());
        assertTrue(v.contains(3));
        assertEquals(List.of(1, 2, 1, 3), new ArrayList<>(v));
        // remove(1) drops only the first key whose value is 1, which is a, and leaves c, whose
        // value is also 1.
        assertTrue(v.remove(1));
        assertEquals(List.of("b", "c", "d"), new ArrayList<>(inner.keySet()));
        assertFalse(v.remove(9));
        // Putting a back places it at the end; removeAll(List.of(1)) then drops both a and c.
        inner.put("a", 1);
        assertTrue(v.removeAll(List.of(1)));
        assertEquals(List.of("b", "d"), new ArrayList<>(inner.keySet()));
        // retainAll returns false when every remaining value, 2 and 3, is kept, and true once 3
        // has to go.
        assertFalse(v.retainAll(List.of(2, 3)));
        assertTrue(v.retainAll(List.of(2)));
        assertEquals(Map.of("b", 2), inner);

        HashMap plain = new HashMap(Map.of("a", 1, "b", 2));
        // Over a plain HashMap, removing a value removes its key, and clearing the view empties
        // the map.
        CollectionView p = new CollectionView(plain);
        assertTrue(p.remove(1));
        assertEquals(Map.of("b", 2), plain);
        p.clear();
        assertTrue(plain.isEmpty() && p.isEmpty());
    }

    @Test
    public void keysAndPairsEquality() {
        // All three constructor arguments take part in equality, including a null second one, yet
        // toString prints only the first and the third.
        UrlKey k = new UrlKey("n", null, "u");
        assertEquals(k, new UrlKey("n", null, "u"));
        assertEquals(k.hashCode(), new UrlKey("n", null, "u").hashCode());
        assertNotEquals(k, new UrlKey("n", "l", "u"));
        assertNotEquals(k, new UrlKey("n", null, "v"));
        assertEquals("n: url=u", new UrlKey("n", "l", "u").toString());

        // A null value is allowed and compared like any other value, but a null key throws
        // NullPointerException.
        KeyValuePair p = new KeyValuePair("k", null);
        assertEquals(p, new KeyValuePair("k", null));
        assertEquals(p.hashCode(), new KeyValuePair("k", null).hashCode());
        assertNotEquals(p, new KeyValuePair("k", "v"));
        assertThrows(NullPointerException.class, () -> new KeyValuePair(null, "v"));

        // Two separately built flag arrays with the same entry give equal wrappers with equal
        // hashes, and adding an entry to one breaks equality, so wrappers compare by contents.
        SparseBooleanArray f1 = new SparseBooleanArray(), f2 = new SparseBooleanArray();
        f1.put(3, true);
        f2.put(3, true);
        ValueWrapper w = new ValueWrapper(new Flags(f1));
        assertEquals(w, new ValueWrapper(new Flags(f2)));
        assertEquals(w.hashCode(), new ValueWrapper(new Flags(f2)).hashCode());
        f2.put(4, true);
        assertNotEquals(w, new ValueWrapper(new Flags(f2)));
    }

    @Test
    public void typedDataAndBackEvent() {
        // The error message names the held data's type first and the requested kind second: string
        // data passes 0 and fails 1, shown as ArrayBuffer, while byte data asked for 2 reports
        // Unknown.
        TypedData s = new TypedData("t", null);
        s.checkType(0);
        assertEquals("Wrong data accessor type detected. String expected, but got ArrayBuffer",
            assertThrows(IllegalStateException.class, () -> s.checkType(1)).getMessage());
        assertEquals("Wrong data accessor type detected. ArrayBuffer expected, but got Unknown",
            assertThrows(IllegalStateException.class, () -> new TypedData(new byte[0], null).checkType(2)).getMessage());
        // toString reports the platform BackEvent's touch position, progress and swipe edge, with
        // EDGE_RIGHT printed as 1.
        BackEventData d = new BackEventData(new BackEvent(1f, 2f, 0.5f, BackEvent.EDGE_RIGHT));
        assertEquals("BackEventCompat{touchX=1.0, touchY=2.0, progress=0.5, swipeEdge=1}", d.toString());
    }
}
