/*
 * Adds an item to the session state, then seeks and, with autoplay, prepares and starts playback.
 * Nothing happens once the player is released or when it has no state holder.
 */
package unnamed;

/** Applies an item to the player's state, seeks and optionally starts playback. */
public final class SeekAndPlayTask implements Runnable {

  public SeekAndPlayTask(SeekHost player, MediaItem item, long positionMs, boolean autoplay) {
    this.player = player;
    this.item = item;
    this.positionMs = positionMs;
    this.autoplay = autoplay;
  }

  public final SeekHost player;
  public final MediaItem item;
  public final long positionMs;
  public final boolean autoplay;

  @Override
  public final void run() {
    PlayerHandle handle = player.player;
    if (!player.released) {
      StateHolder holder = player.stateHolder;
      if (holder != null) {
        SessionState current;
        // The lock covers only reading the current state; the new state is built and set after it
        // is released.
        synchronized (holder.lock) {
          current = holder.state;
        }
        SessionStateBuilder builder = new SessionStateBuilder(current);
        // Type 2 is dropped from the excluded set before the item is added.
        builder.excludedTypes.remove(Integer.valueOf(2));
        builder.addItem(item);
        holder.setState(new SessionState(builder));
        PlayerImpl impl = (PlayerImpl) handle;
        // Seeks within whichever item is current after the state change.
        impl.seekTo(positionMs, impl.currentIndex());
        if (autoplay) {
          // prepare runs before setPlayWhenReady, so playback is requested only on a prepared
          // player.
          impl.prepare();
          impl.setPlayWhenReady(1, true);
        }
      }
    }
  }
}
