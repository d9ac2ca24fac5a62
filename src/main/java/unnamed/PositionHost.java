/*
 * Gathers the engine, clock, error dispatcher and handler wrapper a poller needs. periodByUid
 * overwrites the shared period in place, so its offset holds only until the next look-up.
 */
package unnamed;

/** What a ProgressPoller watches and reports through. */
public final class PositionHost {
    public final PlaybackEngine engine;
    public final Clock clock;
    public final ErrorDispatcher errorDispatcher;
    public final HandlerWrapper handlerWrapper;
    /** Reused for every period look-up. */
    public final TimelinePeriod period = new TimelinePeriod();

    public PositionHost(PlaybackEngine engine, Clock clock, ErrorDispatcher errorDispatcher, HandlerWrapper handlerWrapper) {
        this.engine = engine;
        this.clock = clock;
        this.errorDispatcher = errorDispatcher;
        this.handlerWrapper = handlerWrapper;
    }
}
