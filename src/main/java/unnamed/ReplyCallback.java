/*
 * Receives a reply's object together with its ReplyResult in a single call.
 */
package unnamed;

public interface ReplyCallback {
    void onResult(Object obj, ReplyResult reply);
}
