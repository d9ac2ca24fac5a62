/*
 * Immutable record of one chunk's index, key, byte count and sha256 string, fixed at construction;
 * nothing here validates them.
 */
package unnamed;

public final class ChunkInfo {
    public final int index;
    public final String key;
    public final int byteCount;
    public final String sha256;

    public ChunkInfo(int index, String key, int byteCount, String sha256) {
        this.index = index;
        this.key = key;
        this.byteCount = byteCount;
        this.sha256 = sha256;
    }
}
