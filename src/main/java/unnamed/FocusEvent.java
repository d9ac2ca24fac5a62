/*
 * Running the task writes hasFocus straight into the dispatcher's focused field and returns the
 * shared unit value as its result.
 */
package unnamed;

/** Records whether the window has focus. */
public final class FocusEvent implements Task {
    public final Dispatcher target;
    public final boolean hasFocus;

    public FocusEvent(Dispatcher target, boolean hasFocus) {
        this.target = target;
        this.hasFocus = hasFocus;
    }

    @Override
    public Object run() {
        target.focused = hasFocus;
        return UnitValue.INSTANCE;
    }
}
