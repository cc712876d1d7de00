package app.operation;

import work.WorkResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

public interface OperationQueue {
    /**
     * Kind 1 yields a WorkResult. Any other kind yields a WorkerPool named "Sqflite" with empty
     * collections, keeping kind and size.
     */
    static OperationQueue create(int kind, int size) {
        if (kind == 1) {
            return new WorkResult(size);
        }
        pool.WorkerPool queue = new pool.WorkerPool();
        queue.pendingTasks = new LinkedList<>();
        queue.idleWorkers = new HashSet<>();
        queue.busyWorkers = new HashSet<>();
        queue.ownerWorkers = new HashMap<>();
        queue.name = "Sqflite";
        queue.kind = kind;
        queue.size = size;
        return queue;
    }

    void start();

    void stop();

    void enqueue(PendingItem item);

    default void post(TaskOwner gate, Runnable runnable) {
        u2.l_2 wrapper = gate == null ? null : new u2.l_2(this, gate, 25);
        enqueue(new PendingItem(wrapper, runnable));
    }
}
