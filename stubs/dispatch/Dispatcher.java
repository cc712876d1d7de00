// Stand-in for a library work dispatcher: per-instance queues of pending work.
package dispatch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Dispatcher {
    public static final List<Dispatcher> instances = new ArrayList<>();
    public final ConcurrentLinkedQueue<Runnable> pending = new ConcurrentLinkedQueue<>();

    public Dispatcher() {
        synchronized (instances) {
            instances.add(this);
        }
    }

    /** Runs and removes the dispatcher's pending work, in order. */
    public static void flush(Dispatcher dispatcher) {
        for (Runnable work; (work = dispatcher.pending.poll()) != null; ) {
            work.run();
        }
    }

    /** Flushes every dispatcher. */
    public static void drain() {
        ArrayList<Dispatcher> all;
        synchronized (instances) {
            all = new ArrayList<>(instances);
        }
        for (Dispatcher dispatcher : all) {
            flush(dispatcher);
        }
    }
}
