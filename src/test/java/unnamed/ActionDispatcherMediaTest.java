/*
 * Checks ActionDispatcher's media paths, where the int passed first decides what is done with the
 * second argument. dispatchEvent forwards an event to a Stream or a Writer. accept hands decrypted
 * chunks to an Extractor or adds them to a list builder, and map converts a time against a
 * TimeBase.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionDispatcherMediaTest {
    private static BitReader event() {
        byte[] b = {0, 0, 1, 0, 7, 8};
        return new BitReader(b, b.length);
    }

    @Test
    public void dispatchEvent() {
        // Each target records its samples, so the assertions can read what arrived.
        Stream lane = new Stream(null), out = new Stream(null), other = new Stream(null);
        new ActionDispatcher(17, new Stream(lane)).dispatchEvent(1000, event());
        new ActionDispatcher(24, new Writer(out)).dispatchEvent(1000, event());
        new ActionDispatcher(3, new Writer(other)).dispatchEvent(1000, event());
        // With 17 and 24 the sample drops the event's first four bytes and its time moves from
        // 1000 to 1256; with 3 the whole event passes at its original time.
        for (Stream s : new Stream[] {lane, out}) {
            assertEquals(1256, s.samples.get(0).timeUs);
            assertArrayEquals(new byte[] {7, 8}, s.samples.get(0).data);
        }
        assertEquals(1000, other.samples.get(0).timeUs);
        assertArrayEquals(new byte[] {0, 0, 1, 0, 7, 8}, other.samples.get(0).data);
    }

    @Test
    public void accept() throws Exception {
        Tokens tokens = new Tokens(new byte[16], new byte[16]);
        Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
        // The payload is encrypted with AES-CTR under the Tokens' key and iv, so the dispatcher
        // has something to decrypt.
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(tokens.key, "AES"), new IvParameterSpec(tokens.iv));
        byte[] secret = c.doFinal("sample".getBytes());
        Stream out = new Stream(null);
        Extractor extractor = new Extractor(out);
        ActionDispatcher d = new ActionDispatcher(26, extractor);
        d.accept(new Chunk(5, 0, secret, tokens));
        // A chunk whose second argument is below seekTimeUs reaches the extractor but not its
        // output: 99 is held back, while 0 (sent before the seek was set) and 100 pass.
        extractor.seekTimeUs = 100;
        d.accept(new Chunk(6, 99, secret, tokens));
        d.accept(new Chunk(7, 100, secret, tokens));
        assertEquals(3, extractor.samples.size());
        assertEquals("sample", new String(extractor.samples.get(1).data));
        assertEquals(2, out.samples.size());
        assertEquals(5, out.samples.get(0).timeUs);
        assertEquals(7, out.samples.get(1).timeUs);

        ListBuilder builder = ImmutableListBase.builder();
        Chunk chunk = new Chunk(1, 1, secret, tokens);
        // With 3 and a list builder, the chunk is added unchanged.
        new ActionDispatcher(3, builder).accept(chunk);
        assertEquals(Arrays.asList(chunk), builder.build());
    }

    @Test
    public void map() {
        ActionDispatcher d = new ActionDispatcher(0, new TimeBase(30, 50));
        // 1,000,000 maps to 30 and 2,500,000 to 49, and a negative time gives 0.
        assertEquals(49, d.map(2_500_000));
        assertEquals(30, d.map(1_000_000));
        assertEquals(0, d.map(-1_000_000));
    }
}
