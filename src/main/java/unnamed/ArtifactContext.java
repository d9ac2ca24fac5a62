package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * One spotlight pick: its media kind, nonce and source hash. Its records are named by a keyed hash
 * (HMAC-SHA256 under the nonce and source hash) of the kind and a label.
 */
public final class ArtifactContext {
    public final String kind;
    public final String nonce;
    public final String sourceHash;

    public ArtifactContext(String kind, String nonce, String sourceHash) {
        this.kind = kind;
        this.nonce = nonce;
        this.sourceHash = sourceHash;
    }

    /** The keyed hash of a label, as 64 lowercase hex digits. */
    public String hash(String label) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((nonce + ":" + sourceHash).getBytes(Encodings.CHARSET), "HmacSHA256"));
            return MediaHasher.hex(mac.doFinal((kind + ":" + label).getBytes(Encodings.CHARSET)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
