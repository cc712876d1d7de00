// Stand-in for the measurement library's host (its service hub): holds and hands out its components.
package measurement;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.measurement.DatabaseOps;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class MeasurementHost {
    public final Context context;
    public boolean initialized;
    public boolean inBackground;
    public final AnalyticsLogger logger = new AnalyticsLogger();
    public final AppState appState = new AppState();
    public final Settings settings = new Settings();
    public final SessionManager sessionManager = new SessionManager();
    public final Utils utils = new Utils();
    public final DatabaseOps databaseOps = new DatabaseOps();
    public Object uploadManager;

    /** Builds and initialises the components, as the host does when the library starts. */
    public MeasurementHost(Context context) {
        this.context = context;
        Handler main = new Handler(Looper.getMainLooper());
        sessionManager.callback = new StorageCallback(main, () -> sessionManager.sessionActive = false);
        UploadManager manager = new UploadManager();
        manager.dbOps = databaseOps;
        manager.logger = logger;
        manager.config = new TriggerConfig();
        manager.uploadQueue = new UploadManager.UploadQueue(main);
        uploadManager = manager;
        databaseOps.initialized = true;
        initialized = true;
    }

    public void assertInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public AnalyticsLogger getLogger() {
        return logger;
    }

    public AppState getAppState() {
        return appState;
    }

    public Settings getSettings() {
        return settings;
    }

    public DatabaseOps getDatabaseOps() {
        return databaseOps;
    }

    public Utils getUtils() {
        return utils;
    }

    public Context getContext() {
        return context;
    }

    public static class AppState {
        public final AtomicBoolean backgroundFlag = new AtomicBoolean(false);
    }

    public static class Settings {
        public boolean enabled = true;
        /** Packages allowed the fixed upload latency, comma separated. */
        public String packageName;

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isFlagSet(String appId, AppConfig.Flag flag) {
            return Boolean.TRUE.equals(flag.get(appId));
        }

        public long getLong(String appId, AppConfig.Flag flag) {
            return ((Number) flag.get(appId)).longValue();
        }
    }

    public static class SessionManager {
        public boolean sessionActive = true;
        public long endedAt = -1L;
        public Object callback;

        public void endSession(long timeMillis, boolean sendEvent, boolean manual) {
            sessionActive = false;
            endedAt = timeMillis;
        }
    }

    public static class Utils {
        public boolean isPackageAllowed(String packageName, String allowed) {
            return allowed != null && Arrays.asList(allowed.split(",")).contains(packageName);
        }
    }
}
