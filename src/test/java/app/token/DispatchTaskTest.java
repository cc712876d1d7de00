/*
 * Checks that a DispatchTask runs only the pending work of the dispatcher it is given. A SyncTask
 * given d runs d's remaining work and then e's queue as well, in that order.
 */
package app.token;

import static org.junit.Assert.*;

import dispatch.Dispatcher;
import java.util.*;
import org.junit.Test;

public class DispatchTaskTest {
    @Test
    public void dispatchFlushesOneSyncFlushesAll() {
        List<String> ran = new ArrayList<>();
        Dispatcher d = new Dispatcher(), e = new Dispatcher();
        d.pending.add(() -> ran.add("d1"));
        e.pending.add(() -> ran.add("e1"));
        new DispatchTask(d, 0).run();
        assertEquals(List.of("d1"), ran);
        d.pending.add(() -> ran.add("d2"));
        new SyncTask(d, 0).run();
        assertEquals(List.of("d1", "d2", "e1"), ran);
    }
}
