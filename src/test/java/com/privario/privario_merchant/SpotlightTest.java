/*
 * Tests the "spotlight" channel's pick and awaitReturn pair. A pick starts a typed content picker.
 * Once a result arrives it hashes the chosen file and writes named records under the spotlight
 * directory of the app's files. It answers a map with a binding hash, the request code, and either
 * a file description or an error. That answer can be claimed once through awaitReturn using the
 * matching request code and binding hash.
 */
package com.privario.privario_merchant;

import static com.privario.privario_merchant.Dart.args;
import static com.privario.privario_merchant.Dart.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ActionDispatcher;
import unnamed.ArtifactContext;
import unnamed.MediaHasher;
import unnamed.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class SpotlightTest {
    static final String HASH = BrandLogoTest.HASH;
    private final MainActivity activity = Dart.start();

    private Dart pick(String kind) throws Exception {
        // Every pick uses the same nonce and source hash, so the binding hash in an answer can be
        // recomputed with ArtifactContext.
        Dart dart = send(activity, "spotlight", "pick", args("kind", kind, "nonce", "n-1", "sourceHash", HASH));
        Dart.settle(activity);
        return dart;
    }

    private int deliver(int resultCode, Intent data) throws Exception {
        // Consumes the picker start so that the next pick's start is the one found next time, and
        // returns its request code for matching against the answer.
        int code = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        activity.onActivityResult(code, resultCode, data);
        Dart.settle(activity);
        return code;
    }

    @Test
    public void pickHashesRecordsAndAnswersTheFileThenOneClaim() throws Exception {
        // A 300000-byte file answered as two chunks means the chunk size is at least 150000 and
        // below 300000.
        byte[] jpeg = new byte[300000];
        jpeg[0] = (byte) 0xFF;
        jpeg[1] = (byte) 0xD8;
        jpeg[2] = (byte) 0xFF;
        Dart dart = pick("image");
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals("image/*", started.intent.getType());
        assertEquals(List.of("image/jpeg", "image/png", "image/webp"), List.of(started.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)));
        int code = deliver(Activity.RESULT_OK, new Intent().setData(Dart.Files.put("p.jpg", "image/jpeg", jpeg)));
        ArtifactContext artifact = new ArtifactContext("image", "n-1", HASH);
        Map<?, ?> answer = (Map<?, ?>) dart.value;
        // The binding hash is the reservation record's hash for this kind, nonce and source hash.
        assertEquals(artifact.hash("reservation"), answer.get("bindingHash"));
        assertEquals(code, answer.get("requestCode"));
        assertNull(answer.get("error"));
        Map<?, ?> file = (Map<?, ?>) answer.get("file");
        assertEquals(MediaHasher.sha256Hex(jpeg), file.get("sha256"));
        // The size is answered as a long, so it is compared against 300000L.
        assertEquals(300000L, file.get("bytes"));
        assertEquals("image/jpeg", file.get("mime"));
        assertEquals(2, ((List<?>) file.get("chunks")).size());
        // Each named record, one for each chunk index among them, must exist as a file named by
        // its hash under the spotlight directory.
        for (String record : new String[] {"reservation", "first_return", "invocation", "completed", "chunk:0", "chunk:1"}) {
            assertTrue(record, new File(activity.getFilesDir(), "spotlight/" + artifact.hash(record)).isFile());
        }
        assertEquals(code, ((Map<?, ?>) answer.get("observation")).get("requestCode"));

        // A claim with the raw source hash instead of the binding hash is refused, and as the next
        // claim shows, it does not use up the answer.
        assertEquals("Original Spotlight resource unavailable",
                send(activity, "spotlight", "awaitReturn", args("requestCode", code, "bindingHash", HASH)).message);
        // The first valid claim returns the very map from the pick answer, and a second one is
        // refused.
        assertSame(file, claim(answer).value);
        assertEquals("Original Spotlight resource unavailable", claim(answer).message);
    }

    private Dart claim(Object answer) {
        Map<?, ?> map = (Map<?, ?>) answer;
        return send(activity, "spotlight", "awaitReturn", args("requestCode", map.get("requestCode"), "bindingHash", map.get("bindingHash")));
    }

    @Test
    public void eachPickEndsItsFlightWhetherRefusedFailedCancelledOrUnreadable() throws Exception {
        // Audio is refused as a kind, with the source message.
        assertEquals("Original Spotlight source unavailable", pick("audio").message);
        // With activity checks on, the image picker cannot be started, so the pick sent next will
        // fail.
        shadowOf(activity.getApplication()).checkActivities(true);
        Dart failed = send(activity, "spotlight", "pick", args("kind", "image", "nonce", "n-1", "sourceHash", HASH));
        // The request code and binding hash are known before the pick settles, so a claim can
        // start waiting on it early.
        Map<String, Object> early = args("requestCode", activity.exportSession.dispatcher.requestCode,
                "bindingHash", new ArtifactContext("image", "n-1", HASH).hash("reservation"));
        Dart waiting = claim(early);
        // Only one claim may wait on a request; a second is refused at once.
        assertEquals("Original Spotlight return already claimed", claim(early).message);
        // A video pick sent before the image pick settles is refused too.
        assertEquals("Original Spotlight source unavailable", pick("video").message);
        assertEquals("Could not open original Spotlight picker", ((Map<?, ?>) failed.value).get("error"));
        // The failure reaches both the pick answer and the early waiter; that waiter used up the
        // claim, so the later claim is refused.
        assertEquals("Could not open original Spotlight picker", waiting.message);
        assertEquals("Original Spotlight resource unavailable", claim(failed.value).message);
        shadowOf(activity.getApplication()).checkActivities(false);

        Dart cancelled = pick("video");
        assertEquals("video/*", shadowOf(activity).peekNextStartedActivityForResult().intent.getType());
        deliver(Activity.RESULT_CANCELED, null);
        assertNull(((Map<?, ?>) cancelled.value).get("file"));
        // A cancelled pick answers without a file, yet it can still be claimed and gets exactly
        // one answer.
        assertEquals(1, claim(cancelled.value).answers);

        Dart several = pick("image");
        Uri a = Dart.Files.put("a.jpg", "image/jpeg", new byte[] {1});
        Intent two = new Intent().setData(a);
        two.setClipData(ClipData.newRawUri(null, a));
        two.getClipData().addItem(new ClipData.Item(Dart.Files.put("b.jpg", "image/jpeg", new byte[] {2})));
        deliver(Activity.RESULT_OK, two);
        // A result with two clip items breaks the single-file requirement, and the error text
        // reaches both the answer and the claim.
        assertEquals("Failed requirement.", ((Map<?, ?>) several.value).get("error"));
        assertEquals("Failed requirement.", claim(several.value).message);

        Dart unreadable = pick("image");
        // This Uri names a file that was never put into the provider, so opening it fails.
        deliver(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.files/gone.jpg")));
        assertEquals("Original selected media unavailable", ((Map<?, ?>) unreadable.value).get("error"));

        MainActivity closed = Dart.start();
        // Once the session's disposable is disposed, the session refuses new picks; this is
        // checked by calling the dispatcher directly, with a Dart as the result.
        closed.exportSession.disposable.dispose(null);
        Dart refused = new Dart();
        new ActionDispatcher(6, closed.exportSession).onMethodCall(new MethodCall("pick", args("kind", "image", "nonce", "n", "sourceHash", HASH)), refused);
        assertEquals("Original Spotlight source unavailable", refused.message);
    }
}
