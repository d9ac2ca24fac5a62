// Stand-in for the Flutter engine's method channel, which can't be had here: a channel name on a
// messenger. Setting a handler registers it; disposing the channel unregisters it.
package unnamed;

public final class MediaChannel implements Disposable {
    public final BindingMessenger messenger;
    public final String name;

    public MediaChannel(BindingMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    @Override
    public void dispose() {
        messenger.setMethodCallHandler(name, null);
    }
}
