package unnamed;

/**
 * Answers a Dart call with a picker's outcome. Kind 1 answers the pick itself and hands the outcome
 * to the pick's flight, if it has one. Kinds 0 (the media picker's brand logo) and 2 (the spotlight
 * session) answer a claim on a flight's return; a delivered brand logo frees the picker for new
 * picks.
 */
public final class ReturnCallback implements BiFunction {
    public final int kind;
    public final Object owner;
    public final Object flight;
    public final ReplyResult reply;

    public ReturnCallback(Object owner, PendingRequests flight, ReplyResult reply, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.flight = flight;
        this.reply = reply;
    }

    public ReturnCallback(HostWrapper holder, ReplyResult reply, MediaPicker picker) {
        this.kind = 1;
        this.owner = picker;
        this.flight = holder;
        this.reply = reply;
    }

    @Override
    public Object apply(Object value, Object error) {
        if (error == null) {
            reply.success(value);
        } else {
            reply.error("unavailable", (String) error, null);
        }
        PendingRequests pending;
        switch (kind) {
            case 1:
                pending = (PendingRequests) ((HostWrapper) flight).value;
                if (pending != null) {
                    pending.complete(value, error);
                    if (pending.done) {
                        release((MediaPicker) owner, pending);
                    }
                }
                break;
            case 0:
                release((MediaPicker) owner, (PendingRequests) flight);
                break;
            default:
                break;
        }
        return UnitValue.INSTANCE;
    }

    private static void release(MediaPicker picker, PendingRequests pending) {
        if (picker.pendingResult == pending) {
            picker.pendingResult = null;
        }
    }
}
