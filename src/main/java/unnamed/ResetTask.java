/*
 * Applies one of three state changes to a Dispatcher, chosen by mode, and always returns
 * UnitValue.INSTANCE.
 */
package unnamed;

public final class ResetTask implements Task {
    public final int mode;
    public final Dispatcher target;

    public ResetTask(Dispatcher dispatcher, int mode) {
        this.mode = mode;
        this.target = dispatcher;
    }

    @Override
    public final Object run() {
        UnitValue unit = UnitValue.INSTANCE;
        Dispatcher dispatcher = this.target;
        // Mode 0 clears active and pending, mode 1 only sets active, and any other mode sets done
        // and clears both. Nothing here clears done again.
        switch (mode) {
            case 0:
                dispatcher.active = false;
                dispatcher.pending = false;
                return unit;
            case 1:
                dispatcher.active = true;
                return unit;
            default:
                dispatcher.done = true;
                dispatcher.active = false;
                dispatcher.pending = false;
                return unit;
        }
    }
}
