package app.measurement;

import android.os.Bundle;

import measurement.AnalyticsLogger;
import measurement.StorageCallback;

/**
 * The measurement service's storage side: its app configuration, logger and the consent last set.
 */
public final class DatabaseOps {
    public final AppInfo app = new AppInfo();
    public final AnalyticsLogger log = new AnalyticsLogger();
    public Bundle consent;
    public int consentSource;
    public long consentTimestamp;
    public final TaskQueue taskQueue = new TaskQueue();
    /** Set once the measurement host has built its components. */
    public boolean initialized;
    /** The pending delayed storage callback, null when none. */
    public StorageCallback storage;

    public AppInfo appInfo() {
        return app;
    }

    public AnalyticsLogger logger() {
        return log;
    }

    /**
     * Keeps the consent settings from the bundle together with where and when they came from.
     */
    public synchronized void setConsent(Bundle bundle, int source, long timestamp) {
        this.consent = new Bundle(bundle);
        this.consentSource = source;
        this.consentTimestamp = timestamp;
    }

    public void assertInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * Starts the storage worker; later calls do nothing.
     */
    public void open() {
        taskQueue.open();
    }

    public TaskQueue getTaskQueue() {
        return taskQueue;
    }
}
