package unnamed;

/** Records the activity's resumed state and window focus together, as a result arrives. */
public final class FocusChange implements Task {
    public final Dispatcher target;
    public final boolean active;
    public final boolean hasFocus;

    public FocusChange(Dispatcher target, boolean active, boolean hasFocus) {
        this.target = target;
        this.active = active;
        this.hasFocus = hasFocus;
    }

    @Override
    public Object run() {
        target.updateFocus(active, hasFocus);
        return UnitValue.INSTANCE;
    }
}
