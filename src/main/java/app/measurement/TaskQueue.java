package app.measurement;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Serial work queue of the measurement service: one worker thread runs the posted work in order.
 */
public final class TaskQueue {
    public HandlerThread worker;
    public Handler handler;

    /**
     * Starts the worker thread once.
     */
    public synchronized void open() {
        if (worker == null) {
            worker = new HandlerThread("Measurement Worker");
            worker.start();
            handler = new Handler(worker.getLooper());
        }
    }

    /**
     * Throws unless called on the queue's worker thread.
     */
    public void checkThread() {
        if (worker == null || Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    /**
     * Throws until the worker has been started.
     */
    public void checkReady() {
        if (worker == null) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public void post(Runnable task) {
        checkReady();
        handler.post(task);
    }
}
