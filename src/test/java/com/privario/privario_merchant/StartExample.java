/*
 * Starts MainActivity, sends one "open" call with a dial action on the messenger, and prints
 * whichever reply arrives, then the intent that was started.
 */
package com.privario.privario_merchant;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MethodCall;
import unnamed.ReplyResult;

/** The README's start: runs MainActivity and does the Dart side's part of one open call. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void openThroughTheMessenger() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MethodCall call = new MethodCall("open", Map.of("action", "dial", "value", "8801712345"));
        // The call is addressed by its full channel name, and each reply callback prints, so the
        // outcome shows in the test output.
        activity.messenger.send("com.privario.merchant/open", call, new ReplyResult() {
            @Override
            public void success(Object result) {
                System.out.println("reply: success(" + result + ")");
            }

            @Override
            public void error(String code, String message, Object details) {
                System.out.println("reply: error(" + code + ", " + message + ")");
            }

            @Override
            public void notImplemented() {
                System.out.println("reply: notImplemented");
            }
        });
        // The started intent is read right after send, with no settling step in between.
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("started: " + started.getAction() + " " + started.getData());
    }
}
