package unnamed;

/** The keys of a multimap's Table; removing a key removes all its values. */
public class MultimapValues {
    public final Table table;

    public MultimapValues(Table table) {
        this.table = table;
    }
}
