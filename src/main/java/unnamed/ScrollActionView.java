package unnamed;

/** Names the arguments of the move-at-granularity actions (ids 256 and 512). */
public final class ScrollActionView {
}
