/*
 * Exercises the "editor_media" channel of MainActivity end to end. Each test sends a call and
 * checks the picker intent the activity started. It then hands back a result through
 * onActivityResult and inspects the single answer. Files come from Dart.Files, which stores bytes
 * under a name and mime type and returns a content Uri for them. Picks answer a list of maps
 * holding mime, filename and bytes, and refusals arrive as error codes instead.
 */
package com.privario.privario_merchant;

import static com.privario.privario_merchant.Dart.args;
import static com.privario.privario_merchant.Dart.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorMediaTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own started activity and no
     * pending pick carries over.
     */
    private final MainActivity activity = Dart.start();

    /**
     * Encodes a blank ARGB bitmap of the given size at quality 90, giving real decodable image
     * bytes without fixture files.
     */
    static byte[] image(Bitmap.CompressFormat format, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        return out.toByteArray();
    }

    /** Delivers the picker's answer to the last started pick and returns what the call was answered. */
    private List<Map<String, Object>> pick(Dart dart, Uri data, Uri... clips) throws Exception {
        // Consumes the next recorded start-for-result, so its request code is the one the activity
        // is waiting on, and a later pick in the same test finds its own start.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent result = new Intent().setData(data);
        // The first Uri has to create the ClipData through newRawUri; further Uris are appended as
        // items, shaping a multi-select result that also carries data.
        if (clips.length > 0) {
            result.setClipData(ClipData.newRawUri(null, clips[0]));
            for (int i = 1; i < clips.length; i++) {
                result.getClipData().addItem(new ClipData.Item(clips[i]));
            }
        }
        activity.onActivityResult(started.requestCode, Activity.RESULT_OK, result);
        // Settling lets background work finish before the answer is read; exactly one answer shows
        // the call was neither left open nor answered twice.
        Dart.settle(activity);
        assertEquals(1, dart.answers);
        return (List<Map<String, Object>>) dart.value;
    }

    @Test
    public void pickImagesAnswersDistinctFirstItemsAsWebpOrGif() throws Exception {
        Uri png = Dart.Files.put("a.png", "image/png", image(Bitmap.CompressFormat.PNG, 1600, 1000));
        byte[] gifBytes = "GIF89a-frames".getBytes(StandardCharsets.US_ASCII);
        Uri gif = Dart.Files.put("b.gif", "image/gif", gifBytes);
        Uri jpeg = Dart.Files.put("c.jpg", "image/jpeg", image(Bitmap.CompressFormat.JPEG, 10, 10));
        // A limit of 2 while three distinct files are offered means one of them must be dropped.
        Dart dart = send(activity, "editor_media", "pickImages", args("limit", 2));
        Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, intent.getAction());
        assertEquals("image/*", intent.getType());
        assertTrue(intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // The png is passed as data and again as the first clip, yet the answer holds it once:
        // png, gif and jpeg, cut to two by the limit.
        List<Map<String, Object>> items = pick(dart, png, png, gif, jpeg);
        assertEquals(2, items.size());
        assertEquals("image/webp", items.get(0).get("mime"));
        // The 36 characters the pattern allows match the hyphenated UUID form.
        assertTrue(((String) items.get(0).get("filename")).matches("product-[0-9a-f-]{36}\\.webp"));
        byte[] webp = (byte[]) items.get(0).get("bytes");
        Bitmap scaled = BitmapFactory.decodeByteArray(webp, 0, webp.length);
        // A 1600 x 1000 png comes back at 800 x 500, half size with the 1.6 aspect ratio kept.
        assertEquals(800, scaled.getWidth());
        assertEquals(500, scaled.getHeight());
        assertEquals("image/gif", items.get(1).get("mime"));
        // The gif is not re-encoded: its bytes arrive unchanged under its own mime type.
        assertArrayEquals(gifBytes, (byte[]) items.get(1).get("bytes"));
    }

    @Test
    public void pickInboxAudioAndThemeAvatar() throws Exception {
        byte[] mp3 = {1, 2, 3};
        Dart audio = send(activity, "editor_media", "pickInboxAudio", args());
        assertEquals("audio/*", shadowOf(activity).peekNextStartedActivityForResult().intent.getType());
        // The declared mime "Audio/MPEG" is answered in lower case, and the filename is fixed to
        // audio.mp3 rather than taken from v.mp3.
        Map<String, Object> clip = pick(audio, Dart.Files.put("v.mp3", "Audio/MPEG", mp3)).get(0);
        assertEquals("audio/mpeg", clip.get("mime"));
        assertEquals("audio.mp3", clip.get("filename"));
        assertArrayEquals(mp3, (byte[]) clip.get("bytes"));
        Dart avatar = send(activity, "editor_media", "pickThemeAvatar", args());
        // A file with no mime type still yields an avatar item, and that map holds only the bytes
        // key.
        Map<String, Object> face = pick(avatar, Dart.Files.put("face.bin", null, mp3)).get(0);
        assertEquals(1, face.size());
        assertArrayEquals(mp3, (byte[]) face.get("bytes"));
    }

    @Test
    public void leftOutItemsCancelLimitsAndFailures() throws Exception {
        // An audio type that is not accepted gives an empty list rather than an error.
        assertEquals(List.of(), pick(send(activity, "editor_media", "pickInboxAudio", args()),
                Dart.Files.put("v.flac", "audio/flac", new byte[] {1})));
        // A file Uri from outside the content provider is likewise left out.
        assertEquals(List.of(), pick(send(activity, "editor_media", "pickThemeAvatar", args()),
                Uri.parse("file:///sdcard/face.png")));
        Dart cancelled = send(activity, "editor_media", "pickImages", args("limit", 3));
        // A cancel carries no intent data, and the answer is still an empty list.
        activity.onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
        Dart.settle(activity);
        assertEquals(List.of(), cancelled.value);
        Dart tooLarge = send(activity, "editor_media", "pickThemeAvatar", args());
        // 2097153 bytes is one byte over 2 MiB (2 x 1048576); the oversized avatar fails the call
        // with "unavailable" instead of answering a list.
        pick(tooLarge, Dart.Files.put("big.png", "image/png", new byte[2097153]));
        assertEquals("unavailable", tooLarge.code);
        // Limits of 0 and 21 are both refused, and the message checked is the one given for 21.
        assertEquals("unavailable", send(activity, "editor_media", "pickImages", args("limit", 0)).code);
        assertEquals("Gallery picker unavailable", send(activity, "editor_media", "pickImages", args("limit", 21)).message);
        // An unknown method on a registered channel falls through to notImplemented.
        assertEquals("notImplemented", send(activity, "editor_media", "pickVideo", args()).code);
    }
}
