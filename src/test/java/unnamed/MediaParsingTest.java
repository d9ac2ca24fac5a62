/*
 * Robolectric tests for reading Ogg pages, parsing codec labels from a bitstream, building audio
 * formats and sources, and checking slow-motion segments. The page helper writes raw Ogg pages
 * whose bodies continue a running byte counter kept in next, so every joined packet can be
 * predicted as a run of consecutive byte values. readPageJoinsPackets relies on that counter
 * starting at zero. The other tests build their inputs inline and read results only through fields
 * and return values.
 */
package unnamed;

import static org.junit.Assert.*;

import android.media.MediaFormat;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaParsingTest {
    /**
     * Count of body bytes written so far; it carries over between page calls so each body
     * continues the last, and values above 255 keep only their low byte, matching the byte cast in
     * run.
     */
    private int next;

    /** An Ogg page whose body bytes count up from where the last page stopped. */
    private void page(ByteArrayOutputStream out, int type, int... laces) {
        // Standard Ogg header layout: the capture pattern, a version byte of 0 and the header
        // type, then 20 zero bytes covering granule position, serial number, page sequence and
        // checksum, followed by the lacing count and the lacing values.
        out.write('O'); out.write('g'); out.write('g'); out.write('S');
        out.write(0); out.write(type);
        out.write(new byte[20], 0, 20);
        out.write(laces.length);
        // The body length is the sum of the lacing values; a lace of 255 carries a packet on, and
        // any smaller lace ends it.
        int body = 0;
        for (int lace : laces) { out.write(lace); body += lace; }
        for (int i = 0; i < body; i++) out.write(next++);
    }

    /**
     * Expected packet contents: length bytes counting up from from, truncated the same way as the
     * page bodies.
     */
    private byte[] run(int from, int length) {
        byte[] b = new byte[length];
        for (int i = 0; i < length; i++) b[i] = (byte) (from + i);
        return b;
    }

    @Test
    public void readPageJoinsPackets() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Three stray bytes come before the first page, and the reader still finds it.
        out.write(new byte[] {1, 2, 3}, 0, 3);
        page(out, 1, 255, 20, 7);          // tail of an unread packet, then a packet of 7
        page(out, 0, 255, 10, 255);        // 265, then a packet going on
        page(out, 1, 255, 5);              // its end: 255 + 255 + 5
        page(out, 0, 255);                 // starts a packet the input cuts off
        byte[] data = out.toByteArray();
        OggPageReader r = new OggPageReader(1);
        // Dropping the last 100 bytes cuts the final page's 255-byte body short.
        PageInput in = new PageInput(Arrays.copyOf(data, data.length - 100));
        List<byte[]> packets = new ArrayList<>();
        while (r.readPage(in)) {
            BitReader p = (BitReader) r.payload;
            packets.add(Arrays.copyOf(p.data, p.limit));
        }
        // Tracing the counter: the first page's 275 continuation bytes, 0 to 274, have no start
        // and are dropped, leaving a packet of 7 from 275; the second page gives 265 from 282; its
        // closing 255 joins the third page's 255 and 5 for 515 from 547; the truncated fourth page
        // never completes, so readPage returns false.
        assertEquals(3, packets.size());
        assertArrayEquals(run(275, 7), packets.get(0));
        assertArrayEquals(run(282, 265), packets.get(1));
        assertArrayEquals(run(547, 515), packets.get(2));
        // Input with no page at all returns false on the first call.
        assertFalse(new OggPageReader(1).readPage(new PageInput(new byte[] {1, 2, 3})));
    }

    @Test
    public void readSegmentLengthAndPage() {
        OggPageReader r = new OggPageReader(1);
        PageHeader h = (PageHeader) r.header;
        // With lacing values 255, 255, 10, 255, reading from segment 0 sums up to and including
        // the first value below 255, giving 520 over 3 segments; from segment 3 the lone final 255
        // gives 255 over 1 segment.
        h.segmentCount = 4;
        h.laceValues[0] = 255; h.laceValues[1] = 255; h.laceValues[2] = 10; h.laceValues[3] = 255;
        assertEquals(520, r.readSegmentLength(0));
        assertEquals(3, r.segmentCount);
        assertEquals(255, r.readSegmentLength(3));
        assertEquals(1, r.segmentCount);
        // getPage reuses the reader's own payload and header objects.
        ConfiguredPage q = (ConfiguredPage) r.getPage();
        assertSame(r.payload, q.payload);
        assertSame(h, q.header);
        ConfiguredPage p = (ConfiguredPage) new OggPageReader(0).getPage();
        assertEquals(8000, p.position);
        assertEquals(8000, p.size);
        assertFalse(p.complete);
        assertNotNull(p.header);
    }

    private static String codec(int... bytes) {
        byte[] b = new byte[bytes.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) bytes[i];
        CodecInfo info = CodecInfo.fromBitstream(new BitReader(b, b.length));
        return info == null ? null : info.label;
    }

    @Test
    public void codecInfo() {
        // Changing only the third or fourth byte changes the label, and one of the combinations
        // yields no CodecInfo at all.
        assertEquals("dvhe.05.06", codec(0, 0, 0x0A, 0x30));
        assertEquals("dvhe.05.38", codec(0, 0, 0x0B, 0x30));
        assertEquals("dvav.09.01", codec(0, 0, 0x12, 0x08));
        assertEquals("dav1.10.09", codec(0, 0, 0x14, 0x48));
        assertNull(codec(0, 0, 0x0C, 0x30));
        // join places the separator only between items, prints non-strings such as 1 by their
        // string form, and returns an empty string when there are no items.
        assertEquals("a, 1, b", new CodecInfo(", ").join(Arrays.asList("a", 1, "b")));
        assertEquals("", new CodecInfo(", ").join(new ArrayList<>()));
        assertEquals("FLAT", CodecInfo.FLAT.toString());
        // toString depends on how the object was made: FLAT prints its name, the two-argument form
        // wraps the label in angle brackets, and the one-argument form falls back to the default
        // class name and hash.
        assertEquals("<x>", new CodecInfo("x", 5).toString());
        assertTrue(new CodecInfo("x").toString().startsWith("unnamed.CodecInfo@"));
    }

    @Test
    public void audioCodecFactory() throws Exception {
        // Factory 0 builds AAC formats holding mime, bitrate and an aac-profile number taken from
        // the spec's profile: 2 for LC, 5 for HE and 39 for ELD; supports accepts LC but not HE.
        AudioCodecFactory aac = new AudioCodecFactory(0);
        MediaFormat f = aac.createFormat(new AudioSpec(44100, 2, 128000, AacProfile.AacLc));
        assertEquals("audio/mp4a-latm", f.getString("mime"));
        assertEquals(128000, f.getInteger("bitrate"));
        assertEquals(2, f.getInteger("aac-profile"));
        assertEquals(39, aac.createFormat(new AudioSpec(48000, 1, 0, AacProfile.AacEld)).getInteger("aac-profile"));
        assertEquals(5, aac.createFormat(new AudioSpec(48000, 1, 0, AacProfile.AacHe)).getInteger("aac-profile"));
        assertTrue(aac.supports(new AudioSpec(44100, 2, 0, AacProfile.AacLc)));
        assertFalse(aac.supports(new AudioSpec(44100, 2, 0, AacProfile.AacHe)));
        // Without a path the factory opens a decoder that carries the format's sample rate and
        // channel count, with a path it opens a stream source, and once the profile is set to 5 it
        // opens nothing.
        AacDecoder d = (AacDecoder) aac.openSource(f, null);
        assertEquals(44100, d.sampleRate);
        assertEquals(2, d.channelCount);
        assertEquals("/a.aac", ((StreamSource) aac.openSource(f, "/a.aac")).path);
        f.setInteger("aac-profile", 5);
        assertNull(aac.openSource(f, null));

        // Factories 1 and 2 both report audio/raw; for the 8000 Hz stereo spec the PCM format's
        // frame size is 4 bytes.
        AudioCodecFactory raw = new AudioCodecFactory(1), pcm = new AudioCodecFactory(2);
        assertEquals("audio/raw", raw.mimeType());
        MediaFormat r = pcm.createFormat(new AudioSpec(8000, 2, 0, null));
        assertEquals("audio/raw", r.getString("mime"));
        assertEquals(4, r.getInteger("x-frame-size-in-bytes"));
        assertEquals("/r.pcm", ((RawAudioSource) raw.openSource(r, "/r.pcm")).path);
        assertEquals(4, ((PcmSource) pcm.openSource(r, "/p.pcm")).frameSize);
        // The PCM factory needs a path to open a source and rejects a spec with zero channels,
        // while the raw factory accepts even an all-zero spec.
        assertNull(pcm.openSource(r, null));
        assertTrue(raw.supports(new AudioSpec(0, 0, 0, null)));
        assertTrue(pcm.supports(new AudioSpec(8000, 1, 0, null)));
        assertFalse(pcm.supports(new AudioSpec(8000, 0, 0, null)));
    }

    @Test
    public void slowMotionSegments() {
        // Segments that meet exactly at 10 are accepted, but a second segment that starts at 5,
        // inside the first, must throw IllegalArgumentException.
        new SlowMotionSegments(new ArrayList<>(Arrays.asList(new MotionSegment(0, 10), new MotionSegment(10, 20))));
        try {
            new SlowMotionSegments(new ArrayList<>(Arrays.asList(new MotionSegment(0, 10), new MotionSegment(5, 20))));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
