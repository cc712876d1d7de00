package common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's login state and request queue: syncs wait here until login, and run in order.
 */
public class RemoteConfig extends JsonCache {
    /** Set by configure; when false no sync or grant request is sent. */
    public volatile boolean enabled;
    public volatile boolean loggedIn;
    public final ExecutorService queue = Executors.newSingleThreadExecutor();

    public final void enqueue(Runnable task) {
        queue.execute(task);
    }
}
