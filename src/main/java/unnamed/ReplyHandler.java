package unnamed;

/** Takes the reply to a message sent earlier. */
public interface ReplyHandler {
    void onResult(Object result);
}
