/*
 * Robolectric tests for the brand logo pick on the editor_media channel. A pick starts a picker
 * for a result, and a claim that gives the same request code and nonce gets the very same items
 * list as the pick. A repeated claim, a mismatched claim and malformed arguments are refused, and
 * a picker that cannot be opened fails with nothing left pending.
 */
package com.privario.privario_merchant;

import static com.privario.privario_merchant.Dart.args;
import static com.privario.privario_merchant.Dart.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrandLogoTest {
    /**
     * HASH is 64 lowercase hex characters; the second test shows that an upper-case copy of it is
     * refused.
     */
    static final String HASH = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";
    private final MainActivity activity = Dart.start();

    private Dart claim(Object requestCode, String nonce) {
        return send(activity, "editor_media", "awaitBrandLogoReturn", args("requestCode", requestCode, "nonce", nonce, "sourceHash", HASH));
    }

    @Test
    public void theAnswerNamesTheClaimWhichFreesThePicker() throws Exception {
        Dart pick = send(activity, "editor_media", "pickBrandLogo", args("nonce", "n_1", "sourceHash", HASH));
        // The request code is read from the launched intent, because the test cannot know it
        // before the picker starts.
        int code = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        Dart early = claim(code, "n_1");
        // A second claim with the same code and nonce, made while the first is still pending, is
        // refused.
        assertEquals("Original picker return already claimed", claim(code, "n_1").message);
        byte[] logo = EditorMediaTest.image(Bitmap.CompressFormat.PNG, 4, 4);
        activity.onActivityResult(code, Activity.RESULT_OK, new Intent().setData(Dart.Files.put("logo.png", "image/png", logo)));
        Dart.settle(activity);
        Map<?, ?> answer = (Map<?, ?>) pick.value;
        assertEquals(code, answer.get("requestCode"));
        assertEquals(1, ((List<?>) answer.get("items")).size());
        // assertSame proves that the pick's answer and the early claim share one list object, and
        // a total of 2 answers means each call was answered exactly once.
        assertSame(answer.get("items"), early.value);
        assertEquals(2, early.answers + pick.answers);

        Dart cancelled = send(activity, "editor_media", "pickBrandLogo", args("nonce", "n_1", "sourceHash", HASH));
        // A cancelled pick still answers, with a map that holds its request code, which is read
        // into next.
        activity.onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
        Dart.settle(activity);
        int next = (Integer) ((Map<?, ?>) cancelled.value).get("requestCode");
        // Until the cancelled pick is claimed, picking images is refused. Claims with a different
        // nonce or a different code are refused, the matching claim gets an empty list, and after
        // that a new pick launches ACTION_OPEN_DOCUMENT again.
        assertEquals("unavailable", send(activity, "editor_media", "pickImages", args("limit", 1)).code);
        assertEquals("Original picker resource unavailable", claim(next, "n_2").message);
        assertEquals("Original picker resource unavailable", claim(next + 1, "n_1").message);
        assertEquals(List.of(), claim(next, "n_1").value);
        send(activity, "editor_media", "pickImages", args("limit", 1));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, Dart.started(activity).getAction());
    }

    @Test
    public void refusedArgumentsAndAnUnopenablePicker() {
        // These calls are refused: a nonce with a space in it, an upper-case hash, and an
        // unexpected extra key.
        assertEquals("unavailable", send(activity, "editor_media", "pickBrandLogo", args("nonce", "n 1", "sourceHash", HASH)).code);
        assertEquals("unavailable", send(activity, "editor_media", "pickBrandLogo", args("nonce", "n", "sourceHash", HASH.toUpperCase())).code);
        assertEquals("unavailable", send(activity, "editor_media", "pickBrandLogo", args("nonce", "n", "sourceHash", HASH, "x", 1)).code);
        // checkActivities(true) makes starting an intent fail when no activity resolves it, so the
        // gallery cannot open; pendingResult must be null afterwards.
        shadowOf(activity.getApplication()).checkActivities(true);
        Dart pick = send(activity, "editor_media", "pickBrandLogo", args("nonce", "n", "sourceHash", HASH));
        assertEquals("Could not open gallery picker", pick.message);
        assertNull(activity.mediaPicker.pendingResult);
    }
}
