/*
 * Reads a user-picked content URI into memory and returns a map of its bytes, plus a MIME type and
 * filename for images and audio. Each loader rejects non-content schemes and missing streams by
 * reporting a problem and returning null, and each caps how many bytes it buffers. GIF images are
 * returned as read. Other images are decoded, shrunk to fit 800x1000 and re-encoded as WebP;
 * before Android P, EXIF orientation is applied by hand during decoding. Audio is checked against
 * a fixed MIME list, and avatars are returned raw. The first constructor also creates a
 * MediaChannel whose handler is an ActionDispatcher holding this picker.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import com.privario.privario_merchant.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class MediaPicker {
    public boolean inProgress;
    public Object pendingResult;
    /**
     * Every loader casts this to Activity, so a picker built from a non-Activity Context throws
     * ClassCastException when it loads anything.
     */
    public final Context context;
    public final Object host;
    public Object channel;
    public Object executor;
    public Object state;

    /**
     * The getClass calls throw NullPointerException for a null activity or binding. executor gets
     * a single-thread executor and state gets a fresh RequestRegistry.
     */
    public MediaPicker(MainActivity activeActivity, BindingMessenger activityBinding, MessageHost messenger) {
        activeActivity.getClass();
        activityBinding.getClass();
        this.context = activeActivity;
        this.host = messenger;
        MediaChannel channel = new MediaChannel(activityBinding, "com.privario.merchant/editor_media");
        this.channel = channel;
        this.executor = Executors.newSingleThreadExecutor();
        this.state = new RequestRegistry();
        channel.setHandler(new ActionDispatcher(7, this));
    }

    /**
     * Returns bytes, mime and a filename made from a random product- id, or null after reporting a
     * problem.
     */
    public final Map loadImage(Uri uri) throws IOException {
        if (!Utils.equal(uri.getScheme(), "content")) {
            Problems.report("Check failed.");
            return null;
        }
        InputStream input = ((Activity) this.context).getContentResolver().openInputStream(uri);
        if (input == null) {
            Problems.report("Image unavailable");
            return null;
        }
        byte[] bytes;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            for (int read = input.read(buffer); read != -1; read = input.read(buffer)) {
                // The limit is checked before each write, so at most 20971520 bytes (20 MiB) are
                // buffered. A file of exactly that size is accepted, and one byte more throws.
                if (output.size() + read > 20971520) {
                    throw new IllegalStateException("Check failed.");
                }
                output.write(buffer, 0, read);
            }
            bytes = output.toByteArray();
        } catch (Throwable outer) {
            try {
                throw outer;
            } finally {
                Utils.closeFinally(input, outer);
            }
        }
        input.close();
        String id = "product-" + UUID.randomUUID();
        // GIF is detected by its first six bytes, not by the provider's MIME type. Such files skip
        // decoding and are returned unchanged if they are at most 8388608 bytes (8 MiB).
        if (bytes.length >= 6 && Lists.of(new String[]{"GIF87a", "GIF89a"}).contains(new String(bytes, 0, 6, TextCharsets.SIGNATURE))) {
            if (bytes.length <= 8388608) {
                return MapUtils.mapOf(new JsonEntry[]{new JsonEntry("bytes", bytes), new JsonEntry("mime", "image/gif"), new JsonEntry("filename", id.concat(".gif"))});
            }
            Problems.report("Check failed.");
            return null;
        }
        Bitmap decoded = null;
        // Before Android P the image is decoded with BitmapFactory and oriented by hand. From P
        // on, ImageDecoder with a DecoderConfigurator does the decoding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // This bounds-only pass reads width and height without allocating pixels. Unparseable
            // data leaves them non-positive and is rejected.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                Problems.report("Check failed.");
                return null;
            }
            // Halve the decoded size until it fits within 1600x2000.
            int scale = 1;
            // Example: for 4000x3000, scale 2 gives 2000x1500, still too wide; scale 4 gives
            // 1000x750, which fits.
            while (bounds.outWidth / scale > 1600 || bounds.outHeight / scale > 2000) {
                scale *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            Bitmap raw = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (raw == null) {
                Problems.report("Image decode failed");
                return null;
            }
            Object exifOrientation;
            // A failure reading EXIF is captured in a ThrowableHolder and then treated as
            // orientation 1, so bad metadata does not stop decoding.
            try {
                exifOrientation = new ExifInterface(new ByteArrayInputStream(bytes)).getAttributeInt("Orientation", 1);
            } catch (Throwable e) {
                exifOrientation = new ThrowableHolder(e);
            }
            if (exifOrientation instanceof ThrowableHolder) {
                exifOrientation = 1;
            }
            int exif = ((Number) exifOrientation).intValue();
            // Apply the EXIF orientation.
            Matrix matrix = new Matrix();
            // Values 2 and 4 mirror horizontally or vertically; 3, 6 and 8 rotate by 180, 90 and
            // 270 degrees; 5 and 7 rotate and then mirror. Value 1 and any other value leave the
            // identity matrix.
            switch (exif) {
                case 2: matrix.setScale(-1.0f, 1.0f); break;
                case 3: matrix.setRotate(180.0f); break;
                case 4: matrix.setScale(1.0f, -1.0f); break;
                case 5: matrix.setRotate(90.0f); matrix.postScale(-1.0f, 1.0f); break;
                case 6: matrix.setRotate(90.0f); break;
                case 7: matrix.setRotate(270.0f); matrix.postScale(-1.0f, 1.0f); break;
                case 8: matrix.setRotate(270.0f); break;
            }
            try {
                // createBitmap may hand back the source itself, so raw is recycled only when a new
                // bitmap came back. If creation throws, raw is recycled before the exception is
                // rethrown.
                decoded = Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight(), matrix, true);
                if (decoded != raw) {
                    raw.recycle();
                }
            } catch (Exception oriented) {
                raw.recycle();
                throw oriented;
            }
        } else {
            ImageDecoder.Source source = ImageDecoder.createSource(ByteBuffer.wrap(bytes));
            decoded = ImageDecoder.decodeBitmap(source, new DecoderConfigurator());
        }
        Bitmap scaled = null;
        try {
            // The factor is min(800/width, 1000/height, 1), so images only shrink and keep their
            // aspect ratio. For example, 1000x750 gives min(0.8, 1.33, 1) = 0.8, which is 800x600.
            // Each side is at least 1 pixel.
            int width = Math.max(1, (int) (decoded.getWidth() * Math.min(800.0d / decoded.getWidth(), Math.min(1000.0d / decoded.getHeight(), 1.0d))));
            scaled = Bitmap.createBitmap(width, Math.max(1, (int) (decoded.getHeight() * Math.min(800.0d / decoded.getWidth(), Math.min(1000.0d / decoded.getHeight(), 1.0d)))), Bitmap.Config.ARGB_8888);
            // Drawing decoded into the target rectangle of a fresh ARGB_8888 canvas does the
            // resize.
            new Canvas(scaled).drawBitmap(decoded, null, new Rect(0, 0, scaled.getWidth(), scaled.getHeight()), new Paint(3));
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // WEBP_LOSSY exists only from Android R, so older versions use WEBP. Both are written
            // at quality 86.
            Bitmap.CompressFormat format = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP;
            if (!scaled.compress(format, 86, output)) {
                throw new IllegalStateException("Check failed.");
            }
            byte[] data = output.toByteArray();
            // WebP output above 8388608 bytes throws instead of returning null, unlike the earlier
            // checks.
            if (data.length <= 8388608) {
                return MapUtils.mapOf(new JsonEntry[]{new JsonEntry("bytes", data), new JsonEntry("mime", "image/webp"), new JsonEntry("filename", id + ".webp")});
            }
            throw new IllegalStateException("Check failed.");
        } finally {
            if (scaled != null) {
                scaled.recycle();
            }
            decoded.recycle();
        }
    }

    /**
     * Only context and host are set here, so channel, executor and state stay null.
     */
    public MediaPicker(Context context) {
        this.context = context;
        this.host = Defaults.VALUE;
    }

    /**
     * Accepts only content URIs whose provider-reported MIME type, lowercased, is in the list
     * below. It returns the bytes, that MIME type and the filename "audio." plus the matching
     * extension, so every file of one type gets the same name.
     */
    public final Map loadAudio(Uri uri) throws IOException {
        Activity activeActivity = (Activity) this.context;
        if (!Utils.equal(uri.getScheme(), "content")) {
            Problems.report("Check failed.");
            return null;
        }
        String type = activeActivity.getContentResolver().getType(uri);
        if (type == null) {
            Problems.report("Audio type unavailable");
            return null;
        }
        String mime = type.toLowerCase(Locale.ROOT);
        String extension = "";
        // audio/mp4 and audio/x-m4a both map to m4a, and audio/wav and audio/x-wav map to wav. Any
        // other type is rejected before the stream is opened.
        switch (mime) {
            case "audio/aac": extension = "aac"; break;
            case "audio/mp4": extension = "m4a"; break;
            case "audio/mpeg": extension = "mp3"; break;
            case "audio/ogg": extension = "ogg"; break;
            case "audio/wav":
            case "audio/x-wav": extension = "wav"; break;
            case "audio/x-m4a": extension = "m4a"; break;
            default:
                Problems.report("Unsupported audio");
                return null;
        }
        InputStream input = activeActivity.getContentResolver().openInputStream(uri);
        if (input == null) {
            Problems.report("Audio unavailable");
            return null;
        }
        byte[] bytes;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            for (int read = input.read(buffer); read != -1; read = input.read(buffer)) {
                // Buffers at most 15728640 bytes (15 MiB), checked before each write.
                if (output.size() + read > 15728640) {
                    throw new IllegalStateException("Check failed.");
                }
                output.write(buffer, 0, read);
            }
            bytes = output.toByteArray();
        } catch (Throwable outer) {
            try {
                throw outer;
            } finally {
                Utils.closeFinally(input, outer);
            }
        }
        input.close();
        // An empty stream is rejected, so a returned map always carries at least one byte.
        if (bytes.length == 0) {
            Problems.report("Check failed.");
            return null;
        }
        return MapUtils.mapOf(new JsonEntry[]{new JsonEntry("bytes", bytes), new JsonEntry("mime", mime), new JsonEntry("filename", "audio." + extension)});
    }

    /**
     * Reads raw bytes with a 2097152-byte (2 MiB) cap and returns them alone under "bytes". No
     * MIME type or filename is derived, and the content is never decoded or checked as an image.
     */
    public final Map loadAvatar(Uri uri) throws IOException {
        if (!Utils.equal(uri.getScheme(), "content")) {
            Problems.report("Check failed.");
            return null;
        }
        InputStream input = ((Activity) this.context).getContentResolver().openInputStream(uri);
        if (input == null) {
            Problems.report("Avatar unavailable");
            return null;
        }
        byte[] bytes;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                if (output.size() + read > 2097152) {
                    throw new IllegalStateException("Check failed.");
                }
                output.write(buffer, 0, read);
            }
            bytes = output.toByteArray();
        } catch (Throwable outer) {
            try {
                throw outer;
            } finally {
                Utils.closeFinally(input, outer);
            }
        }
        input.close();
        if (bytes.length == 0) {
            Problems.report("Check failed.");
            return null;
        }
        return Collections.singletonMap("bytes", bytes);
    }
}
