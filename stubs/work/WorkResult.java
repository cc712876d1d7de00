// Stand-in for the sqflite plugin's single-thread queue: one handler thread runs every item in order.
package work;

import android.os.Handler;
import android.os.HandlerThread;

import app.operation.OperationQueue;
import app.operation.PendingItem;

public final class WorkResult implements OperationQueue {
    public final int priority;
    public HandlerThread thread;
    public Handler handler;

    public WorkResult(int priority) {
        this.priority = priority;
    }

    @Override
    public synchronized void start() {
        thread = new HandlerThread("Sqflite", priority);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public synchronized void stop() {
        thread.quit();
    }

    @Override
    public synchronized void enqueue(PendingItem item) {
        handler.post(item.runnable);
    }
}
