package unnamed;

/** Hands on its source's raw state. */
public final class MessageDispatcher {
    /** Where messages come from; rawState is its last event as received. */
    public static final class Source {
        public Event rawState;
    }

    public final Source source;

    public MessageDispatcher(Source source) {
        this.source = source;
    }
}
