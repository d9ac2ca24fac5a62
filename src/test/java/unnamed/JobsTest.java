/*
 * Robolectric tests for job-node disposal, an error-reporting task wrapper, a dispatcher's reset
 * task, a state resetter and a configuration listener. The Node subclass has an empty cancellation
 * hook and an apply that returns its input, so the disposal tests exercise JobNode's own logic.
 * Those tests wire a node to a JobState by hand and then check which state object the job or the
 * node ends up holding. The listener test reads the static ListenerSupport.handled counter before
 * and after each call and compares the difference, because the counter is shared and never reset
 * here.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.res.Configuration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * A minimal concrete node: cancellation does nothing and apply returns its input unchanged, so
     * only inherited behaviour is under test.
     */
    static class Node extends JobNode {
        public void onCancellation(Throwable th) {
        }

        public Object apply(Object input) {
            return input;
        }
    }

    @Test
    public void disposeSwapsOwnStateForPlaceholder() {
        Node node = new Node();
        // Until the job field is set, both reading the job and disposing throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, node::getJob);
        assertThrows(IllegalStateException.class, node::dispose);
        JobState job = new JobState(node);
        node.job = job;
        // The expected text is the simple class name, @ and a hex identity, then the job's hex
        // address in brackets.
        assertTrue(node.toString().matches("Node@[0-9a-f]+\\[job@" + Strings.hexAddress(job) + "]"));
        // When the job's state is this node, dispose puts ErrorReporter.placeholder in its place,
        // and a second call leaves the placeholder as it is.
        node.dispose();
        assertSame(ErrorReporter.placeholder, job.getState());
        node.dispose();
        assertSame(ErrorReporter.placeholder, job.getState());

        Node other = new Node();
        // When the job holds a different node, dispose leaves that state alone.
        node.job = new JobState(other);
        node.dispose();
        assertSame(other, node.job.getState());
    }

    @Test
    public void disposeInListLeavesRemovedMarker() {
        NodeList list = new NodeList();
        Node node = new Node();
        // With a NodeList as the job state, a node whose own state is itself is left unchanged by
        // dispose.
        node.job = new JobState(list);
        node.dispose();
        assertSame(node, node.currentState());

        Node next = new Node();
        // Once the node's state points to a following node, dispose swaps in a Removed marker that
        // refers to that node, marks the next node completed and keeps the list as the job state.
        AbstractJob.stateUpdater.set(node, next);
        node.dispose();
        Removed marker = (Removed) node.currentState();
        assertSame(next, marker.ref);
        assertTrue(next.completed);
        assertSame(list, node.job.getState());
        // Resetting completed shows that a second dispose, which finds the marker, does no further
        // work.
        next.completed = false;
        node.dispose();
        assertSame(marker, node.currentState());
        assertFalse(next.completed);
    }

    @Test
    public void errorAwareTaskReportsEveryError() {
        List<Throwable> seen = new ArrayList<>();
        Thread thread = Thread.currentThread();
        // The current thread's uncaught-exception handler collects the errors, and the finally
        // block clears it so that later tests run without it.
        thread.setUncaughtExceptionHandler((t, e) -> seen.add(e));
        try {
            RuntimeException boom = new RuntimeException("boom");
            // run catches the thrown exception, records the running thread as its context and
            // passes the exception to that thread's handler; onError later returns true and
            // reports a second error the same way.
            ErrorAwareTask task = new ErrorAwareTask(() -> {
                throw boom;
            }, false);
            task.run();
            assertSame(thread, task.context);
            assertEquals(List.of(boom), seen);
            Error err = new AssertionError();
            assertTrue(task.onError(err));
            assertEquals(List.of(boom, err), seen);
        } finally {
            thread.setUncaughtExceptionHandler(null);
        }
    }

    @Test
    public void resetTaskModes() {
        // Each mode leaves the three flags differently: 0 clears active, pending and done; 1, with
        // pending already set, turns active on and keeps pending; 2 clears active and pending and
        // sets done.
        Dispatcher d = new Dispatcher(1);
        d.done = false;
        assertSame(UnitValue.INSTANCE, d.dispatch(new ResetTask(d, 0)));
        assertFalse(d.active || d.pending || d.done);
        d.pending = true;
        assertSame(UnitValue.INSTANCE, d.dispatch(new ResetTask(d, 1)));
        assertTrue(d.active && d.pending && !d.done);
        assertSame(UnitValue.INSTANCE, d.dispatch(new ResetTask(d, 2)));
        assertFalse(d.active || d.pending);
        assertTrue(d.done);
    }

    @Test
    public void stateResetterClearsFlagsAndStopsAtActiveItem() {
        PlayerHostState state = new PlayerHostState(CounterState.DEFAULT_OPTIONS);
        StateResetter resetter = new StateResetter(new Controller(state));
        state.stateSaved = state.stopped = true;
        state.store.items.add("item");
        // With no host set, reset leaves both flags on.
        resetter.reset();
        assertTrue(state.stateSaved && state.stopped);

        // Once a host is set, reset clears both flags and passes over a null item; a non-null item
        // makes it throw, though stateSaved has already been cleared by then.
        state.host = new EventOwner() {
        };
        state.store.items.set(0, null);
        resetter.reset();
        assertFalse(state.stateSaved || state.stopped);
        state.stateSaved = true;
        state.store.items.add("item");
        assertThrows(IllegalStateException.class, resetter::reset);
        assertFalse(state.stateSaved);
    }

    @Test
    public void configurationListenerHandlesOncePerEvent() {
        EventOwner host = new EventOwner() {
        };
        // A new CounterState keeps the host it was given and starts with no references and no
        // listeners.
        CounterState counter = new CounterState(host);
        assertSame(host, counter.host);
        assertEquals(0, counter.refCount);
        assertTrue(counter.listeners.snapshot().isEmpty());
        assertEquals(17, CounterState.DEFAULT_OPTIONS.flags);

        PlayerHostState state = new PlayerHostState(CounterState.DEFAULT_OPTIONS);
        Object[] events = {new Configuration(), 80, new BooleanEvent(true), new BoolPayload(false)};
        // With only a null listener registered, none of the four event kinds raises the shared
        // counter.
        state.listeners.items.add(null);
        for (int kind = 0; kind < 4; kind++) {
            int before = ListenerSupport.handled.get();
            new ConfigurationListener(state, kind).accept(events[kind]);
            assertEquals(before, ListenerSupport.handled.get());
        }
        // After two real listeners are added, each event kind adds exactly one handling, not one
        // per listener.
        state.listeners.items.add("a");
        state.listeners.items.add("b");
        for (int kind = 0; kind < 4; kind++) {
            int before = ListenerSupport.handled.get();
            new ConfigurationListener(state, kind).accept(events[kind]);
            assertEquals(before + 1, ListenerSupport.handled.get());
        }
        // Across kind 1 given 79 and kind 7 given a true payload, the counter rises by one in
        // total.
        int before = ListenerSupport.handled.get();
        new ConfigurationListener(state, 1).accept(79);
        new ConfigurationListener(state, 7).accept(new BoolPayload(true));
        assertEquals(before + 1, ListenerSupport.handled.get());
        // Kind 2 expects the event type it was given in the loop above, so a BoolPayload throws
        // ClassCastException.
        assertThrows(ClassCastException.class,
                () -> new ConfigurationListener(state, 2).accept(new BoolPayload(true)));
    }
}
