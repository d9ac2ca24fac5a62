/*
 * Carries one player error listener, fixed when it is constructed.
 */
package unnamed;

public final class ErrorDispatcher {
    public final PlayerErrorListener listener;

    public ErrorDispatcher(PlayerErrorListener listener) {
        this.listener = listener;
    }
}
