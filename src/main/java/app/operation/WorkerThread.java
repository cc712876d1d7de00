/*
 * Holds one named worker's handler thread, the Handler bound to its looper, its task, and the item
 * last assigned to it.
 */
package app.operation;

import android.os.Handler;
import android.os.HandlerThread;

public final class WorkerThread {
    public HandlerThread thread;
    public Handler handler;
    public Runnable task;
    public PendingItem pendingItem;
    public final String threadName;
    public final int priority;

    public WorkerThread(String threadName, int priority) {
        this.threadName = threadName;
        this.priority = priority;
    }

    /**
     * The thread must start before getLooper() is called. Synchronization keeps the three
     * assignments together.
     */
    public final synchronized void startThread(MessageRunnable runnable) {
        (thread = new HandlerThread(threadName, priority)).start();
        handler = new Handler(thread.getLooper());
        task = runnable;
    }
}
