/*
 * Holds the PlayerHostState it was given, fixed at construction.
 */
package unnamed;

public final class Controller {
    public final PlayerHostState state;

    public Controller(PlayerHostState state) {
        this.state = state;
    }
}
