/*
 * Checks that plan builds one Entry for each count in the Request, here 2, rather than one for
 * each of the 3 selections offered. Each entry carries its index, the selection at that index, and
 * the shared state and request.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionDispatcherPlanTest {
    @Test
    public void planMakesOneEntryPerRequestedCount() {
        SessionState state = new SessionState(new SessionStateBuilder());
        Request request = new Request(2);
        List<?> plan = (List<?>) new ActionDispatcher(0, state).plan(5, request, new int[] {9, 8, 7});
        assertEquals(2, plan.size());
        for (int i = 0; i < 2; i++) {
            Entry e = (Entry) plan.get(i);
            assertEquals(i, e.index);
            assertEquals(9 - i, e.selection);
            assertSame(state, e.state);
            assertSame(request, e.request);
        }
    }
}
