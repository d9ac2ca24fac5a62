package unnamed;

/** Where a spotlight result's records go. */
public final class ResultChannel {
    public final MessageSink sink;

    public ResultChannel(MessageSink sink) {
        this.sink = sink;
    }
}
