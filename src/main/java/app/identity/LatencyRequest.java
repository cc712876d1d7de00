package app.identity;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds the user id the app reported, set once on its own single thread.
 */
public final class LatencyRequest {
    public static final LatencyRequest INSTANCE = new LatencyRequest();
    /** True once an id has been queued; later ids are dropped. */
    public volatile boolean started;
    public final Executor dispatcher = Executors.newSingleThreadExecutor();
    public volatile String userId;
}
