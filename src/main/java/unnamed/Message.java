package unnamed;

/** A message handed to a layout. */
public final class Message {
}
