// Stand-in for Firebase's ExecutorsRegistrar: lazily built background, lite and blocking executors.
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsRegistrar {
    public static final e5.o_2 a = new e5.o_2(() -> pool("Firebase Background", 4));
    public static final e5.o_2 b = new e5.o_2(() -> pool("Firebase Lite", 2));
    /**
     * Unlike Firebase's unbounded cached blocking pool, this one has two threads.
     */
    public static final e5.o_2 c = new e5.o_2(() -> pool("Firebase Blocking", 2));

    private static ScheduledExecutorService pool(String name, int threads) {
        return Executors.newScheduledThreadPool(threads, task -> {
            Thread thread = new Thread(task, name);
            thread.setDaemon(true);
            return thread;
        });
    }
}
