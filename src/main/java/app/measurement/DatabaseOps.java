package app.measurement;

import android.os.Bundle;

import measurement.AnalyticsLogger;

/**
 * The measurement service's storage side: its app configuration, logger and the consent last set.
 */
public final class DatabaseOps {
    public final AppInfo app = new AppInfo();
    public final AnalyticsLogger log = new AnalyticsLogger();
    public Bundle consent;
    public int consentSource;
    public long consentTimestamp;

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
}
