package app.measurement;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import measurement.UploadBundle;

/**
 * Serial work queue of the measurement service: one worker thread runs the posted work in order.
 */
public final class TaskQueue {
    public HandlerThread worker;
    public Handler handler;
    public final Config config = new Config();
    private final AtomicInteger unfinished = new AtomicInteger();
    /** Bundles handed to the service by the submitted calls. */
    public final List<UploadBundle> sent = Collections.synchronizedList(new ArrayList<>());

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
        unfinished.incrementAndGet();
        handler.post(() -> {
            try {
                task.run();
            } finally {
                unfinished.decrementAndGet();
            }
        });
    }

    /**
     * Same check as checkReady, under the name the background job calls it.
     */
    public void assertInitialized() {
        checkReady();
    }

    /**
     * Same queue as post.
     */
    public void submit(Runnable task) {
        post(task);
    }

    /**
     * True while posted work has not finished.
     */
    public boolean hasPending() {
        return unfinished.get() > 0;
    }

    public Config getConfig() {
        return config;
    }

    public UploadBundle createBundle(boolean includeInstanceId) {
        return new UploadBundle(includeInstanceId, System.currentTimeMillis());
    }

    /**
     * Version of the measurement service the queue talks to; 0 until known.
     */
    public static final class Config {
        public int version;

        public int getVersion() {
            return version;
        }
    }
}
