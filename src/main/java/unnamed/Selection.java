package unnamed;

/**
 * One picker request: its request code, how many items it takes, and which loader serves it
 * (allowMultiple for audio, persistable for the theme avatar, neither for images).
 */
public final class Selection {
    public final int requestCode;
    public final int count;
    public final boolean allowMultiple;
    public final boolean persistable;
    public final BiFunction callback;

    public Selection(int requestCode, int count, boolean allowMultiple, boolean persistable, BiFunction callback) {
        this.requestCode = requestCode;
        this.count = count;
        this.allowMultiple = allowMultiple;
        this.persistable = persistable;
        this.callback = callback;
    }
}
