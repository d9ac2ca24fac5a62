package unnamed;

/**
 * A single callback that takes a result object together with a Reply.
 */
public interface ResultCallback2 {
    void onResult(Object obj, ReplyResult reply);
}
