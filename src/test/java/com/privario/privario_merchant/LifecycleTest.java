/*
 * Drives one MainActivity through pause, resume, focus change and destroy while a brand-logo pick
 * and a spotlight pick are both in flight. Each state change must reach both the media picker's
 * pending request and the export session's dispatcher. After destroy, neither pick is answered and
 * the picker's executor is shut down. Its request code is no longer valid, and every channel
 * answers notImplemented.
 */
package com.privario.privario_merchant;

import static com.privario.privario_merchant.Dart.args;
import static com.privario.privario_merchant.Dart.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ExportSession;
import unnamed.PendingRequests;
import unnamed.RequestRegistry;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    @Test
    public void pauseResumeFocusAndDestroyReachThePickersAndTheSessionsFlights() throws Exception {
        // The activity is built without Dart.start, so the test files provider is registered here
        // under the authority its content Uris use.
        Robolectric.setupContentProvider(Dart.Files.class, "test.files");
        // Focus is granted at setup so that the focused flag can be checked after resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        MainActivity activity = controller.get();
        Dart pick = send(activity, "editor_media", "pickBrandLogo", args("nonce", "n", "sourceHash", BrandLogoTest.HASH));
        Dart spot = send(activity, "spotlight", "pick", args("kind", "video", "nonce", "n", "sourceHash", BrandLogoTest.HASH));
        Dart.settle(activity);
        PendingRequests flight = (PendingRequests) activity.mediaPicker.pendingResult;
        ExportSession session = activity.exportSession;
        PendingRequests spotFlight = session.dispatcher;

        controller.pause();
        assertTrue(!flight.active && !flight.pending && !spotFlight.active && !session.resumed);
        // While the activity is paused, a new pick is refused with "unavailable".
        assertEquals("unavailable", send(activity, "editor_media", "pickImages", args("limit", 1)).code);
        controller.resume();
        assertTrue(flight.active && spotFlight.active && session.resumed);
        assertTrue(flight.focused);
        controller.windowFocusChanged(false);
        assertTrue(!flight.focused && !spotFlight.focused);

        // Captured before destroy so that the same objects can still be checked once the activity
        // is gone.
        ExecutorService executor = (ExecutorService) activity.mediaPicker.executor;
        RequestRegistry registry = (RequestRegistry) activity.mediaPicker.state;
        int code = flight.requestCode;
        controller.pause().stop().destroy();
        assertTrue(flight.done && spotFlight.done && session.destroyed && session.closed);
        assertTrue(executor.isShutdown());
        assertFalse(registry.isValid(registry.findRequest(code)));
        // Destroy ends both flights without answering either pending call.
        assertEquals(0, pick.answers + spot.answers);
        assertEquals("notImplemented", send(activity, "editor_media", "pickImages", args("limit", 1)).code);
        assertEquals("notImplemented", send(activity, "spotlight", "pick", args()).code);
        assertEquals("notImplemented", send(activity, "private_drafts", "read", args()).code);
    }
}
