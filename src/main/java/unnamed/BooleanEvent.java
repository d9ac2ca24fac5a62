/*
 * Immutable carrier of one boolean, set when the event is made.
 */
package unnamed;

public final class BooleanEvent {
    public final boolean value;

    public BooleanEvent(boolean value) {
        this.value = value;
    }
}
