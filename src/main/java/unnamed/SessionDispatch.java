/*
 * Serializes a spotlight pick's reservation as a JSON object: the format version, the picker's
 * request code, and the artifact's kind, nonce and source hash, encoded as bytes in
 * Encodings.CHARSET.
 */
package unnamed;

import org.json.JSONObject;

/** The reservation record of a spotlight pick: what was asked for, under which request code. */
public final class SessionDispatch {
    public final ArtifactContext artifact;
    public final int version;
    public final Selection request;

    public SessionDispatch(ArtifactContext artifact, int version, Selection request) {
        this.artifact = artifact;
        this.version = version;
        this.request = request;
    }

    /**
     * request must be non-null, because its requestCode is read here.
     */
    public byte[] toBytes() {
        return new JSONObject(MapUtils.mapOf(new JsonEntry("version", version),
                new JsonEntry("requestCode", request.requestCode), new JsonEntry("kind", artifact.kind),
                new JsonEntry("nonce", artifact.nonce), new JsonEntry("sourceHash", artifact.sourceHash)))
                .toString().getBytes(Encodings.CHARSET);
    }
}
