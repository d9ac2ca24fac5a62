package unnamed;

/** A request for count entries. */
public final class Request {
    public final int count;

    public Request(int count) {
        this.count = count;
    }
}
