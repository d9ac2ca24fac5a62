package unnamed;

public final class Controller {
    public final PlayerState2 state;

    public Controller(PlayerState2 state) {
        this.state = state;
    }
}
