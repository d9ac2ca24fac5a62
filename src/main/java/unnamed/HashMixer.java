package unnamed;

/** Spreads hash codes so that open-addressing tables masked to their low bits probe evenly. */
public final class HashMixer {
    private HashMixer() {
    }

    /** Murmur3's 32-bit mixing step applied to the object's hashCode. */
    public static int smear(Object object) {
        return 0x1b873593 * Integer.rotateLeft(object.hashCode() * 0xcc9e2d51, 15);
    }
}
