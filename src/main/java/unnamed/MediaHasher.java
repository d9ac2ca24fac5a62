/*
 * Reads a stream chunk by chunk, adds each chunk to one running SHA-256 of the whole, and hands it
 * to the callback before recording its size and own hash. Only the first chunk's leading bytes
 * decide the media type.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Hashes a stream with SHA-256 in chunks of up to 256 KiB. Each chunk is handed on under the
 * artifact's keyed hash "chunk:<index>", with its own SHA-256.
 */
public final class MediaHasher {
    public static final int CHUNK_SIZE = 262144;

    private MediaHasher() {
    }

    public static MediaInfo hash(ArtifactContext artifact, InputStream stream, ReadCallback callback) throws IOException {
        MessageDigest whole = sha256();
        ArrayList<ChunkInfo> chunks = new ArrayList<>();
        byte[] head = null;
        long total = 0;
        byte[] buffer = new byte[CHUNK_SIZE];
        int filled;
        // readNBytes fills the buffer unless the stream ends, so only the last chunk can be short;
        // a return of 0 ends the loop.
        while ((filled = stream.readNBytes(buffer, 0, CHUNK_SIZE)) > 0) {
            // The buffer is reused by the next read, so the callback and head need their own copy.
            byte[] chunk = Arrays.copyOf(buffer, filled);
            if (head == null) {
                head = chunk;
            }
            whole.update(chunk);
            total += filled;
            // chunks.size() is still this chunk's index here, so the first chunk is named from
            // chunk:0.
            String key = artifact.hash("chunk:" + chunks.size());
            callback.apply(key, chunk);
            chunks.add(new ChunkInfo(chunks.size(), key, filled, sha256Hex(chunk)));
        }
        // An empty stream gives total 0, no chunks, and a type sniffed from no bytes.
        return new MediaInfo(total, hex(whole.digest()), sniff(head == null ? new byte[0] : head), chunks);
    }

    /** The media type the first bytes show, or application/octet-stream. */
    static String sniff(byte[] b) {
        String ascii = new String(b, 0, Math.min(b.length, 12), TextCharsets.SIGNATURE);
        if (b.length >= 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff) {
            return "image/jpeg";
        } else if (b.length >= 4 && (b[0] & 0xff) == 0x89 && ascii.startsWith("PNG", 1)) {
            return "image/png";
        } else if (ascii.startsWith("RIFF") && ascii.startsWith("WEBP", 8)) {
            return "image/webp";
        } else if (ascii.startsWith("ftyp", 4)) {
            // A container with ftyp at offset 4 is QuickTime when its brand at offset 8 starts
            // with qt, and MP4 otherwise.
            return ascii.startsWith("qt", 8) ? "video/quicktime" : "video/mp4";
        } else if (b.length >= 4 && (b[0] & 0xff) == 0x1a && b[1] == 0x45 && (b[2] & 0xff) == 0xdf && (b[3] & 0xff) == 0xa3) {
            return "video/webm";
        }
        return "application/octet-stream";
    }

    public static String sha256Hex(byte[] bytes) {
        return hex(sha256().digest(bytes));
    }

    public static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte becomes two lowercase hex digits, high nibble first, e.g. 0x3f gives 3f.
            text.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return text.toString();
    }

    private static MessageDigest sha256() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
