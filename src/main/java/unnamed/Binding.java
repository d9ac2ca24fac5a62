/*
 * Holds one value, fixed at construction; it may be null.
 */
package unnamed;

/** A bound value. */
public final class Binding {
    public final Object value;

    public Binding(Object value) {
        this.value = value;
    }
}
