package unnamed;

import com.privario.privario_merchant.MainActivity;

/** Reports whether the activity's media picker may start a pick: only while it is active. */
public final class MessageHost implements ValueSource {
    public final MainActivity activity;

    public MessageHost(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object get() {
        MediaPicker picker = activity.mediaPicker;
        return picker != null && picker.inProgress;
    }
}
