package unnamed;

/** Names the arguments of the scroll-to-position action. */
public final class ScrollToPositionHandler {
}
