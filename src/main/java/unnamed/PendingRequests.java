package unnamed;

/**
 * A flight whose return may be claimed once, by request code, nonce and source hash. The return is
 * handed to the claim as soon as both are there.
 */
public final class PendingRequests extends Dispatcher {
    public final String nonce;
    public final String sourceHash;
    private ReturnCallback claim;
    private boolean returned;
    private Object value;
    private Object error;

    public PendingRequests(int requestCode, String nonce, String sourceHash) {
        super(requestCode);
        this.nonce = nonce;
        this.sourceHash = sourceHash;
    }

    /** False when the return was claimed before. */
    public boolean claim(ReturnCallback callback) {
        if (claim != null) {
            return false;
        }
        claim = callback;
        if (returned) {
            callback.apply(value, error);
        }
        return true;
    }

    /** Keeps the flight's outcome, a value or an error message, for its claim. */
    public void complete(Object value, Object error) {
        if (returned) {
            return;
        }
        returned = true;
        pending = false;
        this.value = value;
        this.error = error;
        if (claim != null) {
            claim.apply(value, error);
        }
    }
}
