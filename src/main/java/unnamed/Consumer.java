/*
 * A single-method callback that takes one object and returns nothing.
 */
package unnamed;

public interface Consumer {
    void accept(Object o);
}
