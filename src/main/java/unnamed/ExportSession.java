package unnamed;

import android.app.Activity;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * The spotlight session: one original pick (an image or a video) whose return is hashed, recorded
 * under the pick's keyed hashes and answered, and may then be claimed once with awaitReturn.
 */
public final class ExportSession {
    private static final Pattern NONCE = Pattern.compile("[A-Za-z0-9_-]{1,128}");
    private static final Pattern SOURCE_HASH = Pattern.compile("[a-f0-9]{64}");

    public final Activity activity;
    public final ExportController exportController;
    public final RequestRegistry registry = new RequestRegistry();
    public final MediaChannel channel;
    /** Picks may start only while the activity is resumed. */
    public final ValueSource flag = () -> this.resumed;
    /** Closes the session and unregisters its channel. */
    public final Disposable disposable = this::close;
    public PendingRequests dispatcher;
    public ArtifactContext request;
    public Object result;
    /** The last result's observation: its activity result, then the picked item's name and type. */
    public Map properties;
    public boolean resumed;
    public boolean launched;
    public boolean picking;
    public boolean cancelled;
    public boolean closed;
    public boolean destroyed;
    public boolean finished;

    public ExportSession(Activity activity, BindingMessenger messenger, ExportController exportController) {
        this.activity = activity;
        this.exportController = exportController;
        this.channel = new MediaChannel(messenger, "com.privario.merchant/spotlight");
        channel.setHandler(new ActionDispatcher(6, this));
    }

    /**
     * The pick's artifact from arguments of exactly kind ("image" or "video"), nonce (1 to 128 of
     * [A-Za-z0-9_-]) and sourceHash (64 lowercase hex); anything else throws.
     */
    public static ArtifactContext parse(Object arguments) {
        Map<?, ?> map = (Map<?, ?>) arguments;
        Preconditions.checkArgument(Utils.equal(map.keySet(), Preconditions.setOf("kind", "nonce", "sourceHash")));
        String kind = (String) map.get("kind");
        String nonce = (String) map.get("nonce");
        String sourceHash = (String) map.get("sourceHash");
        Preconditions.checkArgument((Utils.equal(kind, "image") || Utils.equal(kind, "video"))
                && NONCE.matcher(nonce).matches() && SOURCE_HASH.matcher(sourceHash).matches());
        return new ArtifactContext(kind, nonce, sourceHash);
    }

    private void close() {
        closed = true;
        cancelled = true;
        channel.dispose();
    }
}
