/*
 * Holds a single boolean, fixed at construction; the class can't be subclassed.
 */
package unnamed;

public final class BoolPayload {
    public final boolean value;

    public BoolPayload(boolean value) {
        this.value = value;
    }
}
