// Stand-in for the Flutter engine's activity, which can't be had here: an android.app.Activity
// that makes the engine's messenger on create and hands it to the overridable start,
// configureFlutterEngine. The screens the engine would draw are not drawn.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public abstract class ActivityBase extends Activity {
    /** The engine's messenger; the Dart side's calls arrive through it. */
    public BindingMessenger messenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messenger = new BindingMessenger();
        configureFlutterEngine(messenger);
    }

    /** Registers the app's channel handlers on the engine's messenger. */
    public abstract void configureFlutterEngine(BindingMessenger messenger);
}
