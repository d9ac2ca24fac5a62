package unnamed;

public final class l31 {
    private l31() {
    }

    /** Whether the text holds the character. */
    public static boolean M(CharSequence text, char c) {
        return text.toString().indexOf(c) >= 0;
    }
}
