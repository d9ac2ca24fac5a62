package unnamed;

import java.io.File;
import java.io.IOException;

/** Writes a pick's records into the controller's private store, each under its keyed-hash name. */
public final class MessageSink {
    public final ExportController controller;
    public final ArtifactContext context;

    public MessageSink(ExportController controller, ArtifactContext context) {
        this.controller = controller;
        this.context = context;
    }

    public void write(String name, byte[] bytes) throws IOException {
        ExportController.write(new File(controller.artifacts, name), bytes);
    }
}
