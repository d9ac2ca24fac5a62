package unnamed;

/** Short identity text for debug output. */
public final class po {
    private po() {
    }

    public static String v(Object o) {
        return Integer.toHexString(System.identityHashCode(o));
    }
}
