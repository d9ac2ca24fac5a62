/*
 * Plain mutable player fields with no behaviour; a new instance has no track, every flag false and
 * every number zero.
 */
package unnamed;

public final class PlayerState {

  public Track track;
  public boolean muted;
  public boolean looping;
  public boolean prepared;
  public boolean ended;

  public int volume;
  public int width;
  public int height;
  public int durationMs;
  public int bufferedMs;
  public int rotation;
}
