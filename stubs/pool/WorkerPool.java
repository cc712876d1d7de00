// Stand-in for the sqflite plugin's worker pool: idle/busy workers, FIFO items, owners bound to a worker.
package pool;

import app.operation.MessageRunnable;
import app.operation.OperationQueue;
import app.operation.PendingItem;
import app.operation.WorkerThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

public final class WorkerPool implements OperationQueue {
    public LinkedList<PendingItem> pendingTasks;
    public HashSet<WorkerThread> idleWorkers;
    public HashSet<WorkerThread> busyWorkers;
    public HashMap<Object, WorkerThread> ownerWorkers;
    public String name;
    public int workerCount;
    public int priority;

    @Override
    public synchronized void start() {
        for (int i = 0; i < workerCount; i++) {
            WorkerThread worker = new WorkerThread(name + i, priority);
            worker.startThread(new MessageRunnable(this, worker));
            idleWorkers.add(worker);
        }
    }

    @Override
    public synchronized void stop() {
        for (WorkerThread worker : idleWorkers) {
            worker.thread.quit();
        }
        for (WorkerThread worker : busyWorkers) {
            worker.thread.quit();
        }
    }

    @Override
    public synchronized void enqueue(PendingItem item) {
        pendingTasks.add(item);
        for (WorkerThread worker : new ArrayList<>(idleWorkers)) {
            dispatch(worker);
        }
    }

    /**
     * Gives an idle worker the first pending item it may run: one without an owner, or whose owner
     * is bound to no worker or to this one.
     */
    public synchronized void dispatch(WorkerThread worker) {
        if (!idleWorkers.contains(worker)) {
            return;
        }
        for (Iterator<PendingItem> it = pendingTasks.iterator(); it.hasNext(); ) {
            PendingItem item = it.next();
            Object owner = item.ownerId();
            WorkerThread bound = owner == null ? null : ownerWorkers.get(owner);
            if (bound == null || bound == worker) {
                it.remove();
                idleWorkers.remove(worker);
                busyWorkers.add(worker);
                if (owner != null) {
                    ownerWorkers.put(owner, worker);
                }
                worker.handler.post(new MessageRunnable(worker, 0, item));
                return;
            }
        }
    }
}
