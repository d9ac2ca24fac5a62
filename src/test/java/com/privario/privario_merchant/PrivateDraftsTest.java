/*
 * Exercises the "private_drafts" channel, a keyed byte store with read and compareAndSet. A write
 * succeeds when the sent expectedHash matches the SHA-256 of the current content, or when no hash
 * is sent and the key is still empty. Otherwise it answers stored false together with the current
 * hash. Bad keys, sizes and hashes fail with a message.
 */
package com.privario.privario_merchant;

import static com.privario.privario_merchant.Dart.args;
import static com.privario.privario_merchant.Dart.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MediaHasher;

@RunWith(RobolectricTestRunner.class)
public class PrivateDraftsTest {
    private final MainActivity activity = Dart.start();

    private Object call(String method, Object... pairs) throws Exception {
        Dart dart = send(activity, "private_drafts", method, args(pairs));
        Dart.settle(activity);
        // Returns the error message on failure and the value otherwise, so one assertion can check
        // either outcome.
        return dart.code != null ? dart.message : dart.value;
    }

    @Test
    public void storeReadReplaceAndRefuseAStaleHash() throws Exception {
        byte[] first = "first".getBytes(StandardCharsets.UTF_8);
        byte[] second = "second".getBytes(StandardCharsets.UTF_8);
        // A key that was never written reads as null.
        assertNull(call("read", "key", "draft-1"));
        Map<?, ?> stored = (Map<?, ?>) call("compareAndSet", "key", "draft-1", "bytes", first);
        assertEquals(true, stored.get("stored"));
        assertEquals(MediaHasher.sha256Hex(first), stored.get("sha256"));
        assertArrayEquals(first, (byte[]) call("read", "key", "draft-1"));
        Map<?, ?> replaced = (Map<?, ?>) call("compareAndSet", "key", "draft-1", "bytes", second, "expectedHash", MediaHasher.sha256Hex(first));
        assertEquals(true, replaced.get("stored"));
        // The expected hash is now stale because the content is second, so the write is refused
        // and the answer carries the hash of second.
        Map<?, ?> stale = (Map<?, ?>) call("compareAndSet", "key", "draft-1", "bytes", first, "expectedHash", MediaHasher.sha256Hex(first));
        assertEquals(false, stale.get("stored"));
        assertEquals(MediaHasher.sha256Hex(second), stale.get("sha256"));
        // Without an expectedHash, an existing draft is not overwritten.
        assertEquals(false, ((Map<?, ?>) call("compareAndSet", "key", "draft-1", "bytes", first)).get("stored"));
        assertArrayEquals(second, (byte[]) call("read", "key", "draft-1"));
    }

    @Test
    public void invalidKeysHashesBytesAndMethods() throws Exception {
        assertEquals("Invalid private draft key", call("read", "key", "../x"));
        assertEquals("Invalid private draft key", call("read"));
        assertEquals("Invalid private draft bytes", call("compareAndSet", "key", "k", "bytes", new byte[0]));
        // 1048577 bytes is one byte over 1 MiB (1048576); empty bytes are refused as well.
        assertEquals("Invalid private draft bytes", call("compareAndSet", "key", "k", "bytes", new byte[1048577]));
        // A malformed expectedHash is reported under the bytes message, not a separate one.
        assertEquals("Invalid private draft bytes", call("compareAndSet", "key", "k", "bytes", new byte[1], "expectedHash", "a b"));
        assertEquals("Invalid private draft bytes", call("compareAndSet", "key", "k"));
        assertEquals("notImplemented", send(activity, "private_drafts", "delete", args("key", "k")).code);
    }
}
