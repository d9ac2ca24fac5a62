/*
 * Robolectric tests for the document_export channel. savePdf and saveCsv start
 * ACTION_CREATE_DOCUMENT with request code 7419, write the bytes to the URI that comes back, and
 * answer true when the save is done, or false when it is cancelled. They answer with an error code
 * for a malformed payload or name, a save already pending, a failed write, a picker that cannot
 * open, or a destroyed activity. Each test builds a fresh activity through Dart.start.
 */
package com.privario.privario_merchant;

import static com.privario.privario_merchant.Dart.args;
import static com.privario.privario_merchant.Dart.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DocumentExportTest {
    private final MainActivity activity = Dart.start();
    /**
     * The payload begins with the %PDF- prefix, which is accepted; a %PDX- prefix is refused later
     * on.
     */
    private final byte[] pdf = "%PDF-1.7 invoice".getBytes(StandardCharsets.US_ASCII);

    private void deliver(int resultCode, Uri target) {
        // 7419 is the request code the saves launch with, and a null target delivers a null
        // intent, as a cancel does.
        activity.onActivityResult(7419, resultCode, target == null ? null : new Intent().setData(target));
    }

    @Test
    public void savePdfWritesTheBytesToThePickedDocument() throws Exception {
        Dart dart = send(activity, "document_export", "savePdf", args("bytes", pdf, "name", "invoice-7.pdf"));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7419, started.requestCode);
        Intent intent = started.intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        assertEquals("invoice-7.pdf", intent.getStringExtra(Intent.EXTRA_TITLE));
        // The URI points at the test provider, so the write creates invoice-7.pdf in the cache
        // directory, which is read back below.
        deliver(Activity.RESULT_OK, Uri.parse("content://test.files/invoice-7.pdf"));
        // The write happens off the main thread and its answer is posted back to it, so both must
        // settle before the checks.
        Dart.settle(activity);
        assertArrayEquals(pdf, Files.readAllBytes(new File(activity.getCacheDir(), "invoice-7.pdf").toPath()));
        assertEquals(Boolean.TRUE, dart.value);
        assertEquals(1, dart.answers);
    }

    @Test
    public void saveCsvNeedsItsNameAndByteOrderMark() {
        // The three leading bytes are the UTF-8 byte order mark, which the CSV payload needs in
        // order to be accepted.
        byte[] csv = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF, 'a'};
        send(activity, "document_export", "saveCsv", args("bytes", csv, "name", "shopco-erp-profit.csv"));
        assertEquals("text/csv", Dart.started(activity).getType());
        // The pending save is cancelled so that the calls below are not answered busy.
        deliver(Activity.RESULT_CANCELED, null);
        // These calls are refused: a CSV without the mark, a CSV with a different file name, a PDF
        // with the wrong prefix, and a name with a space in it; an unknown method is not
        // implemented.
        assertEquals("invalid_document", send(activity, "document_export", "saveCsv", args("bytes", new byte[] {'a', 'b', 'c'}, "name", "shopco-erp-profit.csv")).code);
        assertEquals("invalid_document", send(activity, "document_export", "saveCsv", args("bytes", csv, "name", "other.csv")).code);
        assertEquals("invalid_document", send(activity, "document_export", "savePdf", args("bytes", "%PDX-".getBytes(StandardCharsets.US_ASCII))).code);
        assertEquals("invalid_document", send(activity, "document_export", "savePdf", args("bytes", pdf, "name", "a b.pdf")).code);
        assertEquals("notImplemented", send(activity, "document_export", "saveDoc", args()).code);
    }

    @Test
    public void cancelBusyFailedWriteAndDestroy() throws Exception {
        Dart first = send(activity, "document_export", "savePdf", args("bytes", pdf));
        // With no name given, the picker suggests invoice.pdf.
        assertEquals("invoice.pdf", Dart.started(activity).getStringExtra(Intent.EXTRA_TITLE));
        // A second save while one is pending is refused right away, and the first one stays
        // pending.
        assertEquals("busy", send(activity, "document_export", "savePdf", args("bytes", pdf)).code);
        deliver(Activity.RESULT_CANCELED, null);
        // A cancel answers false rather than an error.
        assertEquals(Boolean.FALSE, first.value);

        Dart failing = send(activity, "document_export", "savePdf", args("bytes", pdf));
        Uri target = Uri.parse("content://docs/broken.pdf");
        // The resolver hands back a stream whose every write throws, so the write's message comes
        // back to the caller as save_failed.
        shadowOf(activity.getContentResolver()).registerOutputStream(target, new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        });
        deliver(Activity.RESULT_OK, target);
        Dart.settle(activity);
        assertEquals("save_failed", failing.code);
        assertEquals("disk full", failing.message);

        // With activity checking on, launching the picker fails and the save is answered at once;
        // checking is turned off again so that the last save can launch.
        shadowOf(activity.getApplication()).checkActivities(true);
        Dart unopened = send(activity, "document_export", "savePdf", args("bytes", pdf));
        assertEquals("save_failed", unopened.code);
        assertEquals("Could not open the document picker", unopened.message);
        shadowOf(activity.getApplication()).checkActivities(false);

        Dart interrupted = send(activity, "document_export", "savePdf", args("bytes", pdf));
        // Destroying the activity answers the pending save with an interrupted error, and answers
        // equal to 1 shows that it is answered only once.
        activity.onDestroy();
        assertEquals("save_failed", interrupted.code);
        assertEquals("Document export interrupted", interrupted.message);
        assertEquals(1, interrupted.answers);
    }
}
