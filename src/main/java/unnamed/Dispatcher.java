package unnamed;

/**
 * The state of one picker flight, bound to its request code: whether the activity is active, the
 * return is still pending, the flight is done, and whether the window has focus. Tasks that change
 * it run through dispatch.
 */
public class Dispatcher {
    public final int requestCode;
    public boolean active = true;
    public boolean pending = true;
    public boolean done;
    public boolean focused;

    public Dispatcher(int requestCode) {
        this.requestCode = requestCode;
    }

    public final synchronized Object dispatch(Task task) {
        return task.run();
    }

    public final synchronized void updateFocus(boolean active, boolean focused) {
        this.active = active;
        this.focused = focused;
    }
}
