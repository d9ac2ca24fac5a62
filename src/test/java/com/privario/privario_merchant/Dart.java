/*
 * Sends method calls through MainActivity's messenger on a channel name built from a fixed prefix,
 * and records each reply: the success value, the error code and message, and a count of every
 * answer, so tests can check that a call is answered exactly once. start registers the Files
 * provider before it builds the activity. settle drains the background executors and the main
 * looper. Files serves the bytes that tests put into the cache directory under content URIs on the
 * test.files authority.
 */
package com.privario.privario_merchant;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.ExportController;
import unnamed.MethodCall;
import unnamed.ReplyResult;

/** Does the Dart side's part in tests: sends a call through the activity's messenger and keeps its answers. */
final class Dart implements ReplyResult {
    /**
     * value keeps the last success result, and code and message keep the last error;
     * notImplemented sets only code. answers counts all three kinds of reply, so a second reply
     * shows up as 2.
     */
    Object value;
    String code;
    String message;
    int answers;

    @Override
    public void success(Object result) {
        value = result;
        answers++;
    }

    @Override
    public void error(String code, String message, Object details) {
        this.code = code;
        this.message = message;
        answers++;
    }

    @Override
    public void notImplemented() {
        code = "notImplemented";
        answers++;
    }

    static MainActivity start() {
        // The provider is registered before the activity is built, so URIs made by Files.put
        // resolve from the start.
        Robolectric.setupContentProvider(Files.class, "test.files");
        // Drives the activity through setup to the resumed state and then gives its window focus.
        return Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
    }

    static Dart send(MainActivity activity, String channel, String method, Object arguments) {
        Dart dart = new Dart();
        activity.messenger.send("com.privario.merchant/" + channel, new MethodCall(method, arguments), dart);
        return dart;
    }

    /**
     * pairs alternate key and value. An odd count throws ArrayIndexOutOfBoundsException on the
     * last key, a non-String key throws ClassCastException, and a repeated key keeps its later
     * value.
     */
    static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Lets the background work and then the main thread's posts run, twice over for chained work. */
    static void settle(MainActivity activity) throws Exception {
        // Each round submits an empty task to each executor and waits for it, then idles the main
        // looper so posted callbacks run. Work that one of those callbacks posts is picked up by
        // the next round, up to three rounds.
        for (int round = 0; round < 3; round++) {
            ExportController.executor.submit(() -> { }).get();
            // The media picker, or its executor, may be absent or shut down; skipping it avoids
            // the RejectedExecutionException that a shut-down executor throws on submit.
            ExecutorService picker = activity.mediaPicker == null ? null : (ExecutorService) activity.mediaPicker.executor;
            if (picker != null && !picker.isShutdown()) {
                picker.submit(() -> { }).get();
            }
            if (!activity.executor.isShutdown()) {
                activity.executor.submit(() -> { }).get();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Intent started(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A content provider serving files put into it, each with a display name and a type; one never put opens no stream. */
    public static final class Files extends ContentProvider {
        /**
         * served is static, so it is shared between the provider instance Robolectric creates and
         * the static put. It maps each file name to its MIME type.
         */
        static final Map<String, String> served = new HashMap<>();

        static Uri put(String name, String mime, byte[] bytes) throws IOException {
            served.put(name, mime);
            // The bytes are stored in the cache directory under name, which must be a single path
            // segment because openFile looks a file up by the URI's last segment.
            java.nio.file.Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), name).toPath(), bytes);
            return Uri.parse("content://test.files/" + name);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = new File(getContext().getCacheDir(), uri.getLastPathSegment());
            // A read of a missing file returns null, so it opens no stream. Write modes such as
            // "wt" create or truncate the file, which is where exported bytes end up.
            return mode.equals("r") && !file.exists() ? null : ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Whatever the projection, query returns one row whose display name is the URI's last
            // path segment.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_display_name"});
            cursor.addRow(new Object[] {uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Returns null for any name that was never put.
            return served.get(uri.getLastPathSegment());
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
