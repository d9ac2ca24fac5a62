/*
 * Receives a picked file and an error message and always returns UnitValue.INSTANCE. In mode 0 it
 * refreshes the host dispatcher's focus state, replies to the Result with a map describing the
 * pick, then completes the pending request and releases it once done. In mode 1 it either
 * relaunches the system document picker under the same request code or resets the dispatcher and
 * finishes the selection with a reason.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * mode is set by the constructor used. Mode 0 sends the picker outcome back through Result and hands
 * it to the pick's flight. Mode 1 tries to reopen the document picker for a Selection.
 */
public final class PickerResultCallback implements BiFunction {
    /**
     * Subject and target are typed Object because their classes differ by mode: HostWrapper and
     * Result in mode 0, Selection and Dispatcher in mode 1.
     */
    public final Object subject;
    public final ExportSession session;
    public final Object target;
    public final ArtifactContext artifact;
    public final int mode;

    public PickerResultCallback(HostWrapper subject, ExportSession session, Result target,
                         ArtifactContext artifact) {
        this.mode = 0;
        this.subject = subject;
        this.session = session;
        this.target = target;
        this.artifact = artifact;
    }

    @Override // unnamed.BiFunction
    public final Object apply(Object file, Object error) {
        if (this.mode != 0) {
            Selection value = (Selection) this.subject;
            int code = value.requestCode;
            Dispatcher dispatcher = (Dispatcher) this.target;
            String kind = this.artifact.kind;
            String message = (String) error;
            // Cleared before any check, so the session stops counting as picking whichever branch
            // follows.
            this.session.picking = false;
            Activity activity = this.session.activity;
            RequestRegistry registry = this.session.registry;
            // Reopens only if no error came back, the session is neither cancelled nor paused, the
            // activity has window focus, and the registry still maps this request code to this
            // same Selection object.
            if (message == null && !this.session.cancelled && this.session.resumed && activity.hasWindowFocus() && registry.get(code) == value) {
                try {
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType(kind.equals("video") ? "video/*" : "image/*");
                    intent.putExtra("android.intent.extra.MIME_TYPES", kind.equals("video") ? new String[]{"video/mp4", "video/webm", "video/quicktime"} : new String[]{"image/jpeg", "image/png", "image/webp"});
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivityForResult(intent, code);
                } catch (Exception ignored) {
                    // A failed launch resets the dispatcher and finishes the selection with a null
                    // result, just as the else branch does.
                    dispatcher.dispatch(new ResetTask(dispatcher, 2));
                    registry.finish(value, null, "Could not open original Spotlight picker");
                }
            } else {
                dispatcher.dispatch(new ResetTask(dispatcher, 2));
                // Default reason; an error from the pick replaces it, so error "denied" becomes
                // the reason.
                String reason = "Original Spotlight host retired";
                if (message != null) {
                    reason = message;
                }
                registry.finish(value, null, reason);
                if (this.session.cancelled) {
                    registry.clear();
                }
            }
            return UnitValue.INSTANCE;
        }
        HostWrapper hostWrapper = (HostWrapper) this.subject;
        Result result = (Result) this.target;
        String errorMessage = (String) error;
        Object tag = hostWrapper.value;
        // Calling getClass() makes a null tag fail here with a NullPointerException, before any
        // cast.
        tag.getClass();
        // The same tag serves as a Dispatcher here and as PendingRequests below, so it must
        // implement both.
        Dispatcher hostDispatcher = (Dispatcher) tag;
        hostDispatcher.updateFocus(this.session.resumed, this.session.activity.hasWindowFocus());
        // An IllegalStateException while hashing or replying is ignored, so the pending request
        // below is still completed.
        try {
            String emittedBinding = this.artifact.hash("reservation");
            JsonEntry[] entries = {new JsonEntry("bindingHash", emittedBinding), new JsonEntry("requestCode", hostDispatcher.requestCode), new JsonEntry("nonce", this.artifact.nonce), new JsonEntry("sourceHash", this.artifact.sourceHash), new JsonEntry("file", file), new JsonEntry("error", errorMessage), new JsonEntry("observation", this.session.properties)};
            result.success(MapUtils.mapOf(entries));
        } catch (IllegalStateException ignored) {
        }
        // The flight keeps the outcome for its claim; one that ended without a return is released.
        PendingRequests flight = (PendingRequests) tag;
        flight.complete(file, errorMessage);
        if (flight.done) {
            ReturnCallback.release(this.session, flight);
        }
        return UnitValue.INSTANCE;
    }

    public PickerResultCallback(ExportSession session, Selection subject, Dispatcher target,
                         ArtifactContext artifact) {
        this.mode = 1;
        this.session = session;
        this.subject = subject;
        this.target = target;
        this.artifact = artifact;
    }
}
