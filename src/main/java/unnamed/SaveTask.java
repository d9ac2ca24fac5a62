package unnamed;

/**
 * Runs a spotlight result's handler off the main thread, its records written through the
 * controller, and hands the file it answers, or the failure's message, to the callback: on the main
 * thread when onMainThread is set.
 */
public final class SaveTask implements Runnable {
    public final ExportController controller;
    public final ArtifactContext artifact;
    public final MediaPickHandler handler;
    public final boolean onMainThread;
    public final ResultCallback callback;

    public SaveTask(ExportController controller, ArtifactContext artifact, MediaPickHandler handler, boolean onMainThread,
            ResultCallback callback) {
        this.controller = controller;
        this.artifact = artifact;
        this.handler = handler;
        this.onMainThread = onMainThread;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object file = null;
        String error = null;
        try {
            file = handler.apply(new ResultChannel(new MessageSink(controller, artifact)));
        } catch (Throwable e) {
            error = Utils.messageOf(e);
        }
        Object value = file;
        String failure = error;
        if (onMainThread) {
            controller.activity.runOnUiThread(() -> callback.apply(value, failure));
        } else {
            callback.apply(value, failure);
        }
    }
}
