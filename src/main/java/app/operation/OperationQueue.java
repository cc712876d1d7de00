package app.operation;

import work.WorkResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

public interface OperationQueue {
    /**
     * One worker yields a WorkResult. Any other count yields a WorkerPool named "Sqflite"
     * with empty collections, keeping the worker count and priority.
     */
    static OperationQueue create(int workerCount, int priority) {
        if (workerCount == 1) {
            return new WorkResult(priority);
        }
        pool.WorkerPool queue = new pool.WorkerPool();
        queue.pendingTasks = new LinkedList<>();
        queue.idleWorkers = new HashSet<>();
        queue.busyWorkers = new HashSet<>();
        queue.ownerWorkers = new HashMap<>();
        queue.name = "Sqflite";
        queue.workerCount = workerCount;
        queue.priority = priority;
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
