package unnamed;

import java.io.File;
import java.util.Map;

/**
 * Reads a private draft, or stores one when the caller's expected hash is the SHA-256 of what is
 * stored (no hash: when nothing is stored). compareAndSet answers whether it stored and the hash of
 * the draft now stored. Runs off the main thread and answers on it.
 */
public final class DraftTask implements Runnable {
    public final ExportController controller;
    public final String key;
    public final MethodCall call;
    public final String expectedHash;
    public final byte[] bytes;
    public final ReplyResult reply;

    public DraftTask(ExportController controller, String key, MethodCall call, String expectedHash, byte[] bytes,
            ReplyResult reply) {
        this.controller = controller;
        this.key = key;
        this.call = call;
        this.expectedHash = expectedHash;
        this.bytes = bytes;
        this.reply = reply;
    }

    @Override
    public void run() {
        Object answer = null;
        String error = null;
        try {
            File file = new File(controller.drafts, key);
            byte[] current = ExportController.read(file);
            if (Utils.equal(call.method, "read")) {
                answer = current;
            } else {
                String storedHash = current == null ? null : MediaHasher.sha256Hex(current);
                boolean stored = Utils.equal(expectedHash, storedHash);
                if (stored) {
                    ExportController.write(file, bytes);
                    storedHash = MediaHasher.sha256Hex(bytes);
                }
                Map<String, Object> result = MapUtils.mapOf(new JsonEntry("stored", stored), new JsonEntry("sha256", storedHash));
                answer = result;
            }
        } catch (Exception e) {
            error = Utils.messageOf(e);
        }
        Object value = answer;
        String failure = error;
        controller.activity.runOnUiThread(() -> {
            if (failure == null) {
                reply.success(value);
            } else {
                reply.error("io", failure, null);
            }
        });
    }
}
