// Stand-in for the Flutter engine's binary messenger, which can't be had here: it keeps one
// handler per channel name, and send does the Dart side's part of a method call.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class BindingMessenger {
    private final Map<String, MethodCallHandler> handlers = new HashMap<>();

    /** Sets the channel's handler; null removes it. */
    public void setMethodCallHandler(String channel, MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Hands the call to the channel's handler, or answers notImplemented where none is set. */
    public void send(String channel, MethodCall call, ReplyResult reply) {
        MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(call, reply);
        }
    }
}
