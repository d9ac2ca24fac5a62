package unnamed;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Serves the private_drafts channel and keeps the app's private records: drafts by key, and the
 * spotlight session's records by keyed hash. File work runs on the shared executor.
 */
public final class ExportController {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final HostWrapper keyPattern = new HostWrapper(0);
    public final int maxBytes = 1048576;
    public final Activity activity;
    public final File drafts;
    public final File artifacts;
    public final Disposable disposable;

    public ExportController(Activity activity, BindingMessenger messenger) {
        this.activity = activity;
        this.drafts = new File(activity.getFilesDir(), "private_drafts");
        this.artifacts = new File(activity.getFilesDir(), "spotlight");
        keyPattern.value = Pattern.compile("[A-Za-z0-9_-]{1,128}");
        MediaChannel channel = new MediaChannel(messenger, "com.privario.merchant/private_drafts");
        this.disposable = channel;
        channel.setHandler(new ActionDispatcher(8, this));
    }

    /** The file's bytes, or null when there is no such file. */
    public static byte[] read(File file) throws IOException {
        return file.exists() ? Files.readAllBytes(file.toPath()) : null;
    }

    /** Replaces the file's bytes as a whole: written beside it, then moved over it. */
    public static void write(File file, byte[] bytes) throws IOException {
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Could not create " + dir);
        }
        File temp = new File(dir, file.getName() + ".tmp");
        try (FileOutputStream output = new FileOutputStream(temp)) {
            output.write(bytes);
            output.getFD().sync();
        }
        Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }
}
