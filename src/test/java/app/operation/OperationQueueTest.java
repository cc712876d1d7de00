/*
 * Exercises OperationQueue.create and MessageRunnable. create returns a single worker for size 1
 * and a WorkerPool for larger sizes, and MessageRunnable's integer code picks how its payload is
 * delivered. runAll posts tasks that record the thread they ran on and blocks until all finish.
 * The pool test then checks that a pinned owner's tasks all share one worker and that the owner's
 * mapping is dropped once it is no longer pinned.
 */
package app.operation;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.locks.LockSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pool.WorkerPool;
import work.WorkResult;

@RunWith(RobolectricTestRunner.class)
public class OperationQueueTest {
    /**
     * Synchronized because pool workers append from their own threads.
     */
    final List<String> runs = Collections.synchronizedList(new ArrayList<>());
    /**
     * Workers whose loopers runAll drains; this stays empty until the pool test captures them.
     */
    List<WorkerThread> ws = List.of();

    void runAll(OperationQueue q, TaskOwner o, String... tags) throws Exception {
        CountDownLatch done = new CountDownLatch(tags.length);
        for (String t : tags) {
            // Only tags starting with a are tied to the owner; the rest are posted without one.
            q.post(t.startsWith("a") ? o : null, () -> {
                runs.add(t + "@" + Thread.currentThread().getName());
                // Owner tasks hold their worker for 20 ms against 1 ms for the others, so unowned
                // tasks can be picked up by the other worker while an owner task runs.
                LockSupport.parkNanos(t.startsWith("a") ? 20_000_000 : 1_000_000);
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Drains messages still queued on each worker's looper, so state the pool updates after a
        // task returns is settled before the caller asserts.
        for (WorkerThread w : ws) shadowOf(w.thread.getLooper()).idle();
    }

    @Test
    public void singleQueueAndPoolKeepingPinnedOwnerOnOneWorker() throws Exception {
        WorkResult one = (WorkResult) OperationQueue.create(1, 0);
        one.start();
        runAll(one, null, "x0");
        one.stop();
        assertEquals(List.of("x0@Sqflite"), runs);
        WorkerPool q = (WorkerPool) OperationQueue.create(2, 0);
        q.start();
        // Copied before any task runs, while both workers are idle, so every thread can be joined
        // at the end.
        ws = new ArrayList<>(q.idleWorkers);
        boolean[] pinned = {true};
        TaskOwner a = () -> pinned[0];
        runAll(q, a, "a0", "x1", "a2", "x3", "a4", "x5", "a6");
        runs.removeIf(r -> r.startsWith("x"));
        String w = q.ownerWorkers.get(a).thread.getName();
        assertEquals(List.of("a0@" + w, "a2@" + w, "a4@" + w, "a6@" + w), runs);
        // Once unpinned, the owner's next task leaves ownerWorkers empty.
        pinned[0] = false;
        runAll(q, a, "a7");
        assertTrue(q.ownerWorkers.isEmpty());
        q.stop();
        for (WorkerThread t : ws) {
            t.thread.join(2000);
            assertFalse(t.thread.isAlive());
        }
    }

    @Test
    public void callbackCases() {
        List<Object> got = new ArrayList<>();
        List<String> list = List.of("a");
        // Code 2 hands the list to the ListNotifier, and codes 3 to 5 each hand their map to a
        // MapNotifier, in call order.
        new MessageRunnable(new batch.ListNotifier(got::add), 2, list).run();
        for (int k = 3; k <= 5; k++) new MessageRunnable(new events.MapNotifier(got::add), k, Map.of("k", k)).run();
        k4.j_2 cb = new k4.j_2() {
            public void b(Object r) { got.add("ok"); }
            public void a(Throwable e) { got.add(e.getClass()); }
        };
        new Z4.g_2("x");
        // The first code 6 run for key x reaches the callback's b and the repeat for x reaches a
        // with an IllegalStateException, while key y, marked deleted, reaches b.
        new MessageRunnable("x", 6, cb).run();
        new MessageRunnable("x", 6, cb).run();
        new Z4.g_2("y").deleted = true;
        new MessageRunnable("y", 6, cb).run();
        Intent i = new Intent("m");
        CountDownLatch latch = new CountDownLatch(1);
        // Code 7 counts down the latch and records the intent in the messaging service's delivered
        // set.
        new MessageRunnable(i, 7, latch).run();
        T6.B_2 ch = new T6.B_2("chan", new T6.C_2(new T6.V_2((D6.g_2) (name, msg, r) -> got.add(name + UTF_8.decode(msg)))));
        // Code 8 posts the string on channel chan, and the handler gets the pigeon channel name
        // followed by the encoded argument list; a null message throws NullPointerException.
        new MessageRunnable(ch, 8, "hi").run();
        assertEquals(List.of(list, Map.of("k", 3), Map.of("k", 4), Map.of("k", 5), "ok", IllegalStateException.class, "ok",
                "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage[\"chan\",\"hi\"]"), got);
        assertEquals(0, latch.getCount());
        assertTrue(FlutterFirebaseMessagingBackgroundService.C.delivered.contains(i));
        assertThrows(NullPointerException.class, () -> new MessageRunnable(ch, 8, null).run());
    }
}
