/*
 * Callback that receives a PlaybackError through onPlayerError.
 */
package unnamed;

public interface PlayerErrorListener {
    void onPlayerError(PlaybackError error);
}
