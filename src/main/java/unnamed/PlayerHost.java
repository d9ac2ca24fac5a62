package unnamed;

/** Owns a player and pauses it when audio becomes noisy. */
public final class PlayerHost {
    public final PlayerImpl player;

    public PlayerHost(PlayerImpl player) {
        this.player = player;
    }

    public void onAudioBecomingNoisy(int reason) {
        player.setPlayWhenReady(reason, false);
    }
}
