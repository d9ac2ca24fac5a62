package unnamed;

/** Parameters of a track selection. */
public final class SelectionParams {
}
