package app.token;

import android.os.Build;

import analytics.Analytics;
import com.google.android.gms.internal.measurement.k2;
import permissions.PermissionStatus;
import common.RemoteConfig;
import qualification.QualIndex;
import app.geofence.GeofenceManager;
import controller.TokenController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SdkServices {
    public static final SdkServices instance = new SdkServices();
    public static final SdkServices INSTANCE = instance;
    public prefs.PreferenceStore preferenceStore;
    public dispatch.Dispatcher installTracker;
    public Analytics analytics;
    public TokenController networkExecutor;
    public RemoteConfig requestQueue;
    public k2 playServicesClient;
    public TokenManager identityStore;
    public OfflineCache tokenStateCache;
    public OfflineCache walletStateB;
    public ServiceStore requestCache;
    public ServiceStore pollerB;
    public RuleSync fenceSyncA;
    public RuleSync fenceSyncB;
    public OfflineCache walletState;
    public OfflineCache qualificationState;
    public OfflineCache fenceState;
    public GeofenceManager backgroundLocation;
    public LocationMonitor geofenceClient;
    public RuleSync fenceSync;
    public QualIndex eventLogger;
    public GeofenceManager geofenceManager;
    public assets.AssetStore notificationHelper;
    public CachedAssetStore configStore;
    public cache.CacheFile locationTracker;
    public lifecycle.AppLifecycle appLifecycle;
    public dispatch.Dispatcher adsIdProvider;
    /**
     * Three threads are shared by every wallet, location and token fetch, so a slow request holds
     * one slot until it returns.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(3);

    public final void shutdown() {
        // The location cache is flushed only when its throttle says it is due, so repeated
        // shutdown calls do not write it each time.
        if (this.locationTracker != null && ((Throttle) this.locationTracker.state).isDue()) {
            this.locationTracker.flush();
        }
        // Each rule sync checks its own throttle, so calling shutdown often sends no more than one
        // request per interval per sync.
        if (this.fenceSyncA != null) {
            this.fenceSyncA.runIfDue();
        }
        if (this.fenceSyncB != null) {
            this.fenceSyncB.runIfDue();
        }
        if (this.fenceSync != null) {
            this.fenceSync.runIfDue();
        }
        if (this.networkExecutor != null) {
            ((ExecutorService) this.networkExecutor.executor).execute(new TokenSyncTask(this.networkExecutor, 2));
        }
        if (this.playServicesClient != null) {
            ((ExecutorService) this.playServicesClient.v).execute(new PlayServicesTask(this.playServicesClient, 2));
        }
        if (this.backgroundLocation != null) {
            // Only a live monitoring flag makes the permission comparison below matter; with it
            // off, nothing here restarts location monitoring.
            GeofenceManager manager = this.backgroundLocation;
            if (manager.monitoringEnabled) {
                // -99 stands for "not applicable" below API 29, where there is no background permission
                int permission = Build.VERSION.SDK_INT >= 29
                        ? PermissionStatus.check(manager.context, "android.permission.ACCESS_BACKGROUND_LOCATION")
                        : -99;

                // Monitoring restarts only when the background permission result differs from the
                // one stored on the manager, so a grant or revoke since the last start triggers a
                // restart and an unchanged result does nothing.
                if (permission != manager.backgroundPermission) {
                    manager.startLocationMonitoring();
                }
            }
        }

        // The geofence monitor is stopped with the current clock time, whatever the other steps
        // above did.
        if (this.geofenceClient != null) {
            LocationMonitor manager = this.geofenceClient;
            manager.stop(manager.clock.now());
        }
    }
}
