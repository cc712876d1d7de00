// Stand-in for the measurement upload component: its trigger config, storage, logger and delayed upload queue.
package measurement;

import android.os.Handler;

import app.measurement.DatabaseOps;

public class UploadManager {
    public TriggerConfig config;
    public DatabaseOps dbOps;
    public AnalyticsLogger logger;
    public UploadQueue uploadQueue;

    public static void checkConfig(TriggerConfig config) {
        check(config);
    }

    public static void checkDbOps(DatabaseOps ops) {
        check(ops);
    }

    public static void checkLogger(AnalyticsLogger logger) {
        check(logger);
    }

    public static void requireReady(UploadQueue queue) {
        check(queue);
    }

    private static void check(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** One pending upload run on a Handler; a new schedule replaces the earlier one. */
    public static class UploadQueue {
        public final Handler handler;
        public long scheduledDelay = -1L;
        public int runs;
        private final Runnable upload = () -> runs++;

        public UploadQueue(Handler handler) {
            this.handler = handler;
        }

        public void schedule(long delayMillis) {
            handler.removeCallbacks(upload);
            handler.postDelayed(upload, delayMillis);
            scheduledDelay = delayMillis;
        }
    }
}
