package unnamed;

import java.util.List;

/** A hashed stream: its length, SHA-256, the type its first bytes show, and its chunks in order. */
public final class MediaInfo {
    public final long byteCount;
    public final String sha256;
    public final String mime;
    public final List<ChunkInfo> chunks;

    public MediaInfo(long byteCount, String sha256, String mime, List<ChunkInfo> chunks) {
        this.byteCount = byteCount;
        this.sha256 = sha256;
        this.mime = mime;
        this.chunks = chunks;
    }
}
