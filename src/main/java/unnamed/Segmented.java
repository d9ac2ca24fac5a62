package unnamed;

/** Media data made of time segments. */
public interface Segmented {
}
