/*
 * Holds the SDK's components as fields of one process-wide object (instance and INSTANCE are the
 * same) and ties them together. configure builds them once, loads the wallet, rules, locations,
 * fence event and request caches from files and registers observers. Through those observers,
 * login starts the syncs, new wallet or request data rebuild the held-token state, and new rules
 * or locations rebuild the fence list. rebuildTokenState and updateFences derive that state from
 * the caches, and shutdown runs the periodic work: due syncs, a due location flush and the
 * background permission check.
 */
package app.token;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import analytics.Analytics;
import com.google.android.gms.internal.measurement.k2;
import permissions.PermissionStatus;
import common.RemoteConfig;
import qualification.QualIndex;
import app.geofence.GeofenceManager;
import controller.TokenController;

import app.dispatch.CaseDispatcher;
import app.media.MediaMetadataMapper;
import app.sdk.SdkProvider;
import app.wallet.HiddenMediaBuilder;
import events.EventLogger;
import lifecycle.AppLifecycle;
import prefs.PreferenceStore;
import storage.CacheFile;
import tracking.EventTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SdkServices {
    public static final SdkServices instance = new SdkServices();
    public static final SdkServices INSTANCE = instance;
    public prefs.PreferenceStore preferenceStore;
    public dispatch.Dispatcher installTracker;
    public Analytics analytics;
    public TokenController tokenController;
    /**
     * Holds a RemoteConfig. configure sets it last, so a non-null value means setup finished, and
     * RuleSync checks its enabled flag before posting work.
     */
    public RemoteConfig requestQueue;
    public k2 playServicesClient;
    public TokenManager tokenManager;
    public OfflineCache tokenStateCache;
    public OfflineCache fenceEventState;
    public ServiceStore requestCache;
    public ServiceStore pollerB;
    public RuleSync walletSync;
    public RuleSync locationSync;
    public OfflineCache walletState;
    public OfflineCache qualificationState;
    public OfflineCache fenceState;
    public GeofenceManager backgroundLocation;
    public LocationMonitor geofenceClient;
    public RuleSync tokenListSync;
    public QualIndex qualIndex;
    public GeofenceManager geofenceManager;
    public assets.AssetStore assetStore;
    public CachedAssetStore cachedAssetStore;
    public cache.CacheFile locationTracker;
    public lifecycle.AppLifecycle appLifecycle;
    public dispatch.Dispatcher adsIdProvider;
    /**
     * Shared by RuleSync and WalletFetchTask for fetches; at most three run at once.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Runs each periodic check. It flushes the location tracker when its throttle is due, lets
     * each sync decide through runIfDue whether to fetch, posts work to the token controller,
     * restarts background monitoring when the permission changed and stops the location monitor at
     * the current time. Each part is skipped while its field is null, so a call before configure
     * posts no work.
     */
    public final void shutdown() {
        if (this.locationTracker != null && this.locationTracker.state.isDue()) {
            this.locationTracker.flush();
        }
        if (this.walletSync != null) {
            this.walletSync.runIfDue();
        }
        if (this.locationSync != null) {
            this.locationSync.runIfDue();
        }
        if (this.tokenListSync != null) {
            this.tokenListSync.runIfDue();
        }
        if (this.tokenController != null) {
            ((ExecutorService) this.tokenController.executor).execute(new TokenSyncTask(this.tokenController, 2));
        }
        if (this.playServicesClient != null) {
            ((ExecutorService) this.playServicesClient.v).execute(new PlayServicesTask(this.playServicesClient, 2));
        }
        if (this.backgroundLocation != null) {
            GeofenceManager manager = this.backgroundLocation;
            if (manager.monitoringEnabled) {
                // -99 stands for "not applicable" below API 29, where there is no background permission
                int permission = Build.VERSION.SDK_INT >= 29
                        ? PermissionStatus.check(manager.context, "android.permission.ACCESS_BACKGROUND_LOCATION")
                        : -99;

                // Monitoring restarts only when the current value differs from the one the manager
                // recorded, for example after background location was granted or revoked.
                if (permission != manager.backgroundPermission) {
                    manager.startLocationMonitoring();
                }
            }
        }

        if (this.geofenceClient != null) {
            LocationMonitor manager = this.geofenceClient;
            manager.stop(manager.clock.now());
        }
    }

    /**
     * The SDK's start: creates its parts, loads each cache from its file and wires the observers
     * (login, a changed request queue or new rules set the syncs going). Runs once.
     */
    public final synchronized void configure(Context context) {
        // synchronized together with this check makes a second or concurrent call return without
        // rebuilding anything. Because requestQueue is assigned near the end, a call that threw
        // earlier leaves it null and a later call starts over.
        if (this.requestQueue != null) {
            return;
        }
        Context app = context.getApplicationContext();
        File dir = new File(app.getFilesDir(), "crossroads");
        dir.mkdirs();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        this.preferenceStore = new PreferenceStore(app);
        this.appLifecycle = new AppLifecycle();
        this.analytics = new Analytics(new EventLogger(), new EventTracker());
        RemoteConfig config = new RemoteConfig();
        config.enabled = true;
        // A stored auth token is handed to ApiClient and marks the config as logged in, so the
        // refresh at the end can start the syncs without a new login.
        String token = prefs.getString("tech.xroads.crossroadssdk.v1.auth_token", null);
        if (token != null && !token.isEmpty()) {
            ApiClient.INSTANCE.authToken = token;
            config.loggedIn = true;
        }
        // Each cache has its own file in the directory created above.
        this.walletState = new OfflineCache(new CacheFile(new File(dir, "wallet").toPath()));
        this.qualificationState = new OfflineCache(new CacheFile(new File(dir, "rules").toPath()));
        this.fenceState = new OfflineCache(new CacheFile(new File(dir, "locations").toPath()));
        this.fenceEventState = new OfflineCache(new CacheFile(new File(dir, "fence_events").toPath()));
        this.requestCache = new ServiceStore(new CacheFile(new File(dir, "requests").toPath()));
        // Derived from the wallet and the request queue, so it has no file (its toJson is empty).
        this.tokenStateCache = new OfflineCache(null);
        // The wallet loads through TokenSnapshot.fromJson; each of the other caches loads through
        // its own CaseDispatcher.
        this.walletState.load(TokenSnapshot::fromJson);
        this.qualificationState.load(new CaseDispatcher(0));
        this.fenceState.load(new CaseDispatcher(1));
        this.fenceEventState.load(new CaseDispatcher(2));
        this.requestCache.load(new CaseDispatcher(3));
        // Fence events are flushed through locationTracker, which is gated by its own throttle of
        // 60 and checked in shutdown.
        this.locationTracker = new cache.CacheFile(new Throttle(60L), this.fenceEventState);
        // Kinds 0, 1 and 2 select the wallet, location list and token list fetches in RuleSync.
        this.walletSync = new RuleSync(0);
        this.locationSync = new RuleSync(1);
        this.tokenListSync = new RuleSync(2);
        this.tokenController = new TokenController(Executors.newSingleThreadExecutor());
        this.tokenManager = new TokenManager();
        this.qualIndex = new QualIndex();
        this.cachedAssetStore = new CachedAssetStore(new File(app.getCacheDir(), "crossroads_assets"));
        this.assetStore = new assets.AssetStore();
        this.assetStore.precachingEnabled = prefs.getBoolean("tech.xroads.crossroadssdk.v1.precaching", false);
        this.backgroundLocation = new GeofenceManager(app, 1);
        this.geofenceClient = new LocationMonitor(app);
        MediaMetadataMapper mapper = SdkProvider.getInstance();
        mapper.wallet = new HiddenMediaBuilder();
        mapper.grants = new GrantStore();
        // Set only after every other part exists, because this is the field the guard above tests
        // and the observers below read.
        this.requestQueue = config;

        // On a change while logged in, each sync puts its fetch on the request queue and a token
        // sync runs on the notifying thread; nothing happens while logged out.
        config.addObserver(() -> {
            if (config.loggedIn) {
                walletSync.dispatchByKind();
                locationSync.dispatchByKind();
                tokenListSync.dispatchByKind();
                new TokenSyncTask(tokenController, 1).run();
            }
        });
        // A change in the queued requests changes which tokens are held, so the token state is
        // rebuilt.
        this.requestCache.addObserver(() -> {
            rebuildTokenState();
            new TokenSyncTask(tokenController, 0).run();
        });
        this.walletState.addObserver(() -> {
            rebuildTokenState();
            assets.AssetStore.refreshPrecaching();
        });
        // Rules and the location list both supply fences, so a change in either cache rebuilds the
        // merged list.
        Runnable fences = this::updateFences;
        this.qualificationState.addObserver(fences);
        this.qualificationState.addObserver(assets.AssetStore::refreshPrecaching);
        this.fenceState.addObserver(fences);

        // Derives the token state and the fences once from the data just loaded.
        rebuildTokenState();
        updateFences();
        this.backgroundLocation.restoreMonitoringState();
        this.geofenceClient.refresh();
        // The first sync, when a login is stored.
        config.refresh();
    }

    /**
     * The held tokens: the wallet's granted and collected tokens, overridden by the requests still
     * queued for the server (a deleted one is dropped).
     */
    public final synchronized void rebuildTokenState() {
        // Maps each token id to its state. Wallet entries go in first, and the queued requests
        // then override them in order. For example, wallet T granted plus a request T collected
        // gives T collected, while a request T deleted removes T.
        HashMap states = new HashMap();
        TokenSnapshot wallet = (TokenSnapshot) this.walletState.copySnapshot();
        if (wallet != null) {
            for (Object status : wallet.collections.values()) {
                states.put(((TokenStatus) status).tokenId, ((TokenStatus) status).status);
            }
        }
        RequestSnapshot requests = (RequestSnapshot) this.requestCache.copySnapshot();
        if (requests != null) {
            for (Object request : requests.requests) {
                TokenStatus status = (TokenStatus) request;
                if (status.status == GrantState.DELETED) {
                    states.remove(status.tokenId);
                } else {
                    states.put(status.tokenId, status.status);
                }
            }
        }
        // Only GRANTED and COLLECTED ids reach the two lists; any other state stays only in the
        // map.
        ArrayList granted = new ArrayList();
        ArrayList collected = new ArrayList();
        for (Object entry : states.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (e.getValue() == GrantState.GRANTED) {
                granted.add(e.getKey());
            } else if (e.getValue() == GrantState.COLLECTED) {
                collected.add(e.getKey());
            }
        }
        // The fourth list is always empty here.
        this.tokenStateCache.data = new TokenStateSnapshot(granted, collected, states, new ArrayList());
        this.tokenStateCache.refresh();
    }

    /**
     * Hands the fences of the rules and of the location list (first id wins) to both monitors,
     * and retries the groups waiting for a qualification.
     */
    public final void updateFences() {
        // Insertion order with putIfAbsent means the first trigger for an id wins, and rule fences
        // are added before location-list ones. For example, a fence f present in both keeps the
        // rule version with its token ids.
        LinkedHashMap<String, Trigger> byId = new LinkedHashMap<>();
        WalletSnapshot rules = (WalletSnapshot) this.qualificationState.copySnapshot();
        if (rules != null) {
            for (Object trigger : rules.triggers) {
                byId.putIfAbsent(((Trigger) trigger).id, (Trigger) trigger);
            }
        }
        TriggerSnapshot locations = (TriggerSnapshot) this.fenceState.copySnapshot();
        if (locations != null) {
            for (Object trigger : locations.triggers) {
                byId.putIfAbsent(((Trigger) trigger).id, (Trigger) trigger);
            }
        }
        ArrayList<Trigger> list = new ArrayList<>(byId.values());
        this.backgroundLocation.updateFences(list);
        this.geofenceClient.setRegions(list, false);
        // Iterates a copy of seen, so changes to it during enqueueTokens do not disturb the loop;
        // each group is queued again against the new fence list.
        for (Object group : new ArrayList(this.tokenManager.seen)) {
            this.tokenManager.enqueueTokens((TokenGroup) group);
        }
    }
}
