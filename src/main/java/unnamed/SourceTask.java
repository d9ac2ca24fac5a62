package unnamed;

import java.io.File;

/**
 * Writes a spotlight pick's reservation record under its keyed hash "reservation" (keeping one that
 * is already there unless replace is set), then lets the listener open the picker on the main
 * thread, or tells it why not.
 */
public final class SourceTask implements Runnable {
    public final ExportController controller;
    public final ArtifactContext artifact;
    public final SessionDispatch source;
    public final boolean replace;
    public final PickerResultCallback listener;

    public SourceTask(ExportController controller, ArtifactContext artifact, SessionDispatch source, boolean replace,
            PickerResultCallback listener) {
        this.controller = controller;
        this.artifact = artifact;
        this.source = source;
        this.replace = replace;
        this.listener = listener;
    }

    @Override
    public void run() {
        String error = null;
        try {
            File file = new File(controller.artifacts, artifact.hash("reservation"));
            if (replace || !file.exists()) {
                ExportController.write(file, source.toBytes());
            }
        } catch (Exception e) {
            error = "Could not record original Spotlight source";
        }
        String failure = error;
        controller.activity.runOnUiThread(() -> listener.apply(null, failure));
    }
}
