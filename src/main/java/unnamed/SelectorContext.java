package unnamed;

/** The context a track selection is made in. */
public final class SelectorContext {
}
