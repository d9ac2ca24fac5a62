package unnamed;

/**
 * Answers a Dart call with a picker's outcome. Kind 1 answers the pick itself and hands the outcome
 * to the pick's flight, if it has one; such a pick's answer carries the flight's request code, which
 * its claim names. Kinds 0 (the media picker's brand logo) and 2 (the spotlight session) answer a
 * claim on a flight's return and free the picker or the session for new picks.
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
        PendingRequests pending = kind == 1 ? (PendingRequests) ((HostWrapper) flight).value : null;
        JsonEntry code = pending == null ? null : new JsonEntry("requestCode", pending.requestCode);
        if (error == null) {
            reply.success(code == null ? value : MapUtils.mapOf(code, new JsonEntry("items", value)));
        } else {
            reply.error("unavailable", (String) error, code == null ? null : MapUtils.mapOf(code));
        }
        switch (kind) {
            case 1:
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
                release((ExportSession) owner, (PendingRequests) flight);
                break;
        }
        return UnitValue.INSTANCE;
    }

    private static void release(MediaPicker picker, PendingRequests pending) {
        if (picker.pendingResult == pending) {
            picker.pendingResult = null;
        }
    }

    static void release(ExportSession session, PendingRequests pending) {
        if (session.dispatcher == pending) {
            session.dispatcher = null;
        }
    }
}
