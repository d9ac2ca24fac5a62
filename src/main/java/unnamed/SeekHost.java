package unnamed;

/** A player with the holder of its session state; stateHolder may be null. */
public final class SeekHost {
    public final PlayerHandle player;
    public final StateHolder stateHolder;
    public boolean released;

    public SeekHost(PlayerHandle player, StateHolder stateHolder) {
        this.player = player;
        this.stateHolder = stateHolder;
    }
}
