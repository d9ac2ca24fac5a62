package unnamed;

/** Entry index of a plan made for a request, with the session state it was made in. */
public final class Entry {
    public final int requested;
    public final Request request;
    public final int index;
    public final SessionState state;
    public final int selection;

    public Entry(int requested, Request request, int index, SessionState state, int selection) {
        this.requested = requested;
        this.request = request;
        this.index = index;
        this.state = state;
        this.selection = selection;
    }
}
