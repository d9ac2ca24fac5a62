package unnamed;

/** Mutable layout state: a message, a bound value and a position. */
public final class Layout {
    public Message message;
    public Object value;
    public int x;
    public int y;
}
