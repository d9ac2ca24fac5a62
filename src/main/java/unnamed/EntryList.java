package unnamed;

import java.util.List;

/** The entries a factory made for a track group, in order. */
public interface EntryList extends List {
}
