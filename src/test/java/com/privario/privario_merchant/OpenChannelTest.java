/*
 * Checks the "open" channel, which turns an action and value, plus an optional origin, into a
 * started VIEW or DIAL intent. It answers true when the intent starts and false when nothing can
 * handle it. When the value breaks the action's rules it answers "invalid_action". One test also
 * confirms that Dart.start registers every channel, since each one returns its own validation
 * error rather than notImplemented.
 */
package com.privario.privario_merchant;

import static com.privario.privario_merchant.Dart.args;
import static com.privario.privario_merchant.Dart.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenChannelTest {
    private final MainActivity activity = Dart.start();

    private String open(String action, String value, String origin) {
        // The origin key is left out of the arguments entirely when null, so the absent-key path
        // is tested rather than a null value.
        Dart dart = send(activity, "open", "open", origin == null ? args("action", action, "value", value)
                : args("action", action, "value", value, "origin", origin));
        Intent intent = Dart.started(activity);
        // Folds both outcomes into one string; the intent's fields are read only when no error
        // code came back.
        return dart.code != null ? dart.code : intent.getAction() + " " + intent.getData();
    }

    @Test
    public void startRegistersEveryChannel() {
        // Each channel rejects an empty or malformed argument map with its own code, which it can
        // only do if it is registered.
        assertEquals("invalid_action", send(activity, "open", "open", args()).code);
        assertEquals("invalid_document", send(activity, "document_export", "saveCsv", args()).code);
        assertEquals("unavailable", send(activity, "editor_media", "pickImages", args("limit", 0)).code);
        assertEquals("invalid", send(activity, "private_drafts", "read", args("key", "a b")).code);
        assertEquals("unavailable", send(activity, "spotlight", "pick", args()).code);
    }

    @Test
    public void dialStartsTheDialerAndAnswersTrue() {
        Dart dart = send(activity, "open", "open", args("action", "dial", "value", "8801712345"));
        assertEquals(Boolean.TRUE, dart.value);
        Intent intent = Dart.started(activity);
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // The value gains a leading plus: 8801712345 is dialled as tel:+8801712345.
        assertEquals("tel:+8801712345", intent.getDataString());
    }

    @Test
    public void eachActionAcceptsAndRejectsByItsRules() {
        // Eight digits open a VIEW link, while seven digits are rejected below, as is a dial
        // number with a leading zero.
        assertEquals("android.intent.action.VIEW https://wa.me/12345678", open("whatsapp", "12345678", null));
        assertEquals("invalid_action", open("dial", "0123456789", null));
        assertEquals("invalid_action", open("whatsapp", "1234567", null));
        String memo = "https://shop-1.shopco.example/i/ab_c/0123456789abcdef0123";
        // A memo link must belong to the given origin; the same link checked against another
        // subdomain, or a different path shape on the right origin, is refused.
        assertEquals("android.intent.action.VIEW " + memo, open("memo", memo, "https://shop-1.shopco.example"));
        assertEquals("invalid_action", open("memo", memo, "https://other.shopco.example"));
        assertEquals("invalid_action", open("memo", "https://merchant.shopco.example/r/1", "https://merchant.shopco.example"));
        String store = "https://store.example.com/receipt/A-1";
        assertEquals("android.intent.action.VIEW " + store, open("storefront_memo", store, "https://store.example.com"));
        // An encoded space or a query string added to an otherwise valid storefront link makes it
        // invalid.
        assertEquals("invalid_action", open("storefront_memo", store + "%20", "https://store.example.com"));
        assertEquals("invalid_action", open("storefront_memo", store + "?q=1", "https://store.example.com"));
        String feed = "https://shop.shopco.example/facebook-product-feed.xml?mode=products";
        // Only the feed path opens; another file on the same origin is refused.
        assertEquals("android.intent.action.VIEW " + feed, open("tracking_export", feed, "https://shop.shopco.example"));
        assertEquals("invalid_action", open("tracking_export", "https://merchant.shopco.example/robots.txt", "https://merchant.shopco.example"));
        // Only plain https links open; percent-encoded hosts and http links are refused.
        assertEquals("android.intent.action.VIEW https://v.example/a", open("resell_video", "https://v.example/a", null));
        assertEquals("invalid_action", open("resell_video", "https://v%41.example/a", null));
        assertEquals("invalid_action", open("resell_video", "http://v.example/a", null));
        // A subdomain of the wallet host opens. A host that merely ends in the same letters, one
        // with an explicit port, and a call that carries an origin are all refused.
        assertEquals("android.intent.action.VIEW https://pay.bkash.com/x", open("wallet_checkout", "https://pay.bkash.com/x", null));
        assertEquals("invalid_action", open("wallet_checkout", "https://xbkash.com/x", null));
        assertEquals("invalid_action", open("wallet_checkout", "https://bka.sh:443/x", null));
        assertEquals("invalid_action", open("wallet_checkout", "https://bka.sh/x", "https://bka.sh"));
        // An unknown action name is rejected, not ignored.
        assertEquals("invalid_action", open("call", "12345678", null));
    }

    @Test
    public void otherMethodsAndUnlaunchableIntents() {
        assertEquals("notImplemented", send(activity, "open", "close", args()).code);
        // With checkActivities on, an intent that nothing resolves cannot start, so the dial call
        // answers false and carries no error code.
        shadowOf(activity.getApplication()).checkActivities(true);
        Dart dart = send(activity, "open", "open", args("action", "dial", "value", "12345678"));
        assertEquals(Boolean.FALSE, dart.value);
        assertNull(dart.code);
    }
}
