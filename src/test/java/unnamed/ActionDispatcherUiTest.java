/*
 * Covers ActionDispatcher's UI paths. onResult reduces a JSON reply to one boolean for a
 * ResultSink. apply either edits a Layout or routes a wrapped object to the matching EventListener
 * callback. commitContent turns input-method content into a ContentInfo and delivers it to a
 * View's receive-content listener. As elsewhere, the constructor arguments decide which behaviour
 * runs.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import com.android.internal.inputmethod.IInputContentUriToken;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionDispatcherUiTest {
    /**
     * The extras key under which the InputContentInfo travels with the committed content.
     */
    private static final String INFO = "androidx.core.view.extra.INPUT_CONTENT_INFO";

    private static List<Boolean> sink(Object result) {
        List<Boolean> got = new ArrayList<>();
        // Wraps the sink in an inner dispatcher inside an outer one, so the result reaches the
        // sink through both.
        new ActionDispatcher(0, new ActionDispatcher(0, (ResultSink) got::add)).onResult(result);
        return got;
    }

    @Test
    public void onResultCompletesSinkOnceWithHandled() throws Exception {
        // Only a boolean true under handled gives true; false, a missing key, a number and null
        // all give false, and each case makes exactly one call.
        assertEquals(List.of(true), sink(new JSONObject("{\"handled\":true}")));
        assertEquals(List.of(false), sink(new JSONObject("{\"handled\":false}")));
        assertEquals(List.of(false), sink(new JSONObject("{}")));
        assertEquals(List.of(false), sink(new JSONObject("{\"handled\":3}")));
        assertEquals(List.of(false), sink(null));
    }

    @Test
    public void applyChangesLayoutOrCallsListener() {
        Layout l = new Layout();
        l.x = 1;
        l.y = 2;
        Message m = new Message();
        // Offset adds to the coordinates (1 + 10 = 11, 2 + 20 = 22), Message and Binding are
        // stored on the layout, and the plain string changes nothing checked here.
        new ActionDispatcher(2, m).apply(l);
        new ActionDispatcher(3, new Offset(10, 20)).apply(l);
        new ActionDispatcher(null, null, new Binding("v"), null, false).apply(l);
        new ActionDispatcher(null, "not a layout change", 30L).apply(l);
        assertSame(m, l.message);
        assertEquals(11, l.x);
        assertEquals(22, l.y);
        assertEquals("v", l.value);

        List<Object> calls = new ArrayList<>();
        EventListener r = new EventListener() {
            public void onEvent(Event o) { calls.add(o); }
            public void onTrack(Track o) { calls.add(o); }
            public void onCue(Cue o) { calls.add(o); }
            public void onFrame(Frame o) { calls.add(o); }
            public void onList(List<?> o) { calls.add(o); }
        };
        Event e = new Event();
        Track t = new Track();
        Cue c = new Cue();
        MessageDispatcher.Source s = new MessageDispatcher.Source();
        s.rawState = new Event();
        Frame f = new Frame();
        List<String> list = List.of("a");
        // Each wrapped value reaches its own callback, and a MessageDispatcher is unwrapped to its
        // source's rawState, which arrives through onEvent.
        new ActionDispatcher(9, e).apply(r);
        new ActionDispatcher(10, t).apply(r);
        new ActionDispatcher(11, c).apply(r);
        new ActionDispatcher(12, new MessageDispatcher(s)).apply(r);
        new ActionDispatcher((Owner) null, f, 13).apply(r);
        new ActionDispatcher(0, list).apply(r);
        assertEquals(Arrays.asList(e, t, c, s.rawState, f, list), calls);
    }

    @Test
    public void commitContentCommitsClipToView() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        View v = new View(a);
        List<ContentInfo> got = new ArrayList<>();
        boolean[] keep = {false};
        // The listener records every payload and consumes it, unless keep is set, in which case it
        // hands the payload back.
        v.setOnReceiveContentListener(new String[] {"image/*"}, (view, p) -> {
            got.add(p);
            return keep[0] ? p : null;
        });
        Uri uri = Uri.parse("content://c/1");
        Uri link = Uri.parse("https://l/1");
        InputContentInfo info =
                new InputContentInfo(uri, new ClipDescription("d", new String[] {"image/png"}), link);
        int[] taken = {0};
        // The token counts successful takes and throws RemoteException once keep is set.
        info.setUriToken(new IInputContentUriToken.Default() {
            public void take() throws RemoteException {
                if (keep[0]) throw new RemoteException();
                taken[0]++;
            }
        });
        ContentInput in = new ContentInput(new InputContentHandle(info));
        ActionDispatcher d = new ActionDispatcher(0, new Connection(v));
        Bundle opts = new Bundle();
        opts.putString("k", "v");

        // Flag 1 takes the Uri permission first, so taken becomes 1; the listener consumes the
        // payload and the call answers true.
        assertTrue(d.commitContent(in, 1, opts));
        assertEquals(1, taken[0]);
        ContentInfo p = got.get(0);
        // Source 2 is the platform's input-method source. The link Uri, clip Uri and caller extras
        // all carry over, with the InputContentInfo added while the caller's Bundle is left
        // without it.
        assertEquals(2, p.getSource());
        assertEquals(link, p.getLinkUri());
        assertEquals(uri, p.getClip().getItemAt(0).getUri());
        assertEquals("v", p.getExtras().getString("k"));
        assertSame(info, p.getExtras().getParcelable(INFO));
        assertFalse(opts.containsKey(INFO));

        keep[0] = true;
        // With flag 0 no permission is taken; the listener hands the payload back, so the call
        // answers false, and no InputContentInfo is attached.
        assertFalse(d.commitContent(in, 0, opts));
        assertFalse(got.get(1).getExtras().containsKey(INFO));
        // With flag 1 the take now throws, so the call answers false before the listener is
        // reached, leaving only two payloads.
        assertFalse(d.commitContent(in, 1, null));
        assertEquals(2, got.size());
    }
}
