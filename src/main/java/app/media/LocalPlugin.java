/*
 * Answers method calls from the Flutter side on one named channel, choosing the action by method
 * name in a single switch. The actions cover login state, location monitoring, token lookups,
 * wallet and grant listings, cache clearing, and a few device and UI helpers. Most branches read
 * the shared SdkProvider instance and SdkServices.instance and change their fields directly, so
 * those services must be set up before the calls that need them. Two branches throw
 * PluginException when a required service is absent. onAttachedToEngine registers this object as
 * the channel's handler, onDetachedFromEngine clears the channel, and the activity lifecycle
 * callbacks only log or do nothing.
 */
package app.media;

import assets.AssetStore;
import app.platform.BinaryMessenger;
import app.platform.MethodCall;
import app.platform.MethodCallHandler;
import app.platform.MethodChannel;

import analytics.Analytics;

import app.sdk.SdkProvider;

import app.plugin.FlutterPlugin;

import permissions.PermissionStatus;

import app.result.ResultCallback;

import app.token.PluginException;
import app.token.ServiceStore;
import app.token.LocationMonitor;
import app.token.GrantStore;
import app.token.SdkServices;
import app.token.ApiClient;
import app.token.OfflineCache;
import app.token.TokenInfo;
import app.token.AssetCleanupTask;
import app.token.CachedAssetStore;

import app.geofence.GeofenceManager;

import core.SdkGlobals;

import collections.NullToken;

import app.binding.PluginBinding;

import kotlinhelpers.NullChecks;

import events.EventLogger;

import app.identity.IdProvider;
import app.identity.LatencyRequest;

import alerts.AlertParams;

import app.operation.MessageRunnable;

import app.config.ConfigUpdateTask;

import common.JsonCache;
import common.RemoteConfig;

import dialogs.AlertDialogBuilder;

import app.wallet.HiddenMediaBuilder;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.insomniac.festivalapp.MainActivity;
import com.insomniac.festivalapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the channel and the current activity. The toast, dialog, notification, package, telephony
 * and URL branches use the activity as their Context.
 */
public class LocalPlugin implements MethodCallHandler, FlutterPlugin, Application.ActivityLifecycleCallbacks, ActivityListener {
    /**
     * Stays null until onAttachedToEngine creates it. The null check there keeps a repeated attach
     * from building a second channel, and onDetachedFromEngine resets it so a later attach
     * registers again.
     */
    public MethodChannel channel;
    /**
     * Context for the device and UI branches, which dereference it without checking it first.
     */
    public Activity activity;

    /**
     * Picks a branch by call.method, and names not listed reach notImplemented. Each branch casts
     * call.arguments to the type it expects (String, Boolean or HashMap) without checking, so a
     * call with another argument type throws ClassCastException before any reply is sent.
     */
    @Override
    public final void onMethodCall(final MethodCall call, final ResultCallback result) {
        switch (call.method) {
            // Answers false both when the request queue was never created and when it exists but
            // is logged out.
            case "isLoggedInCrossroads": {
                SdkGlobals globals = MediaMetadataMapper.globals;
                // getClass() on the provider instance only acts as a null check: it throws
                // NullPointerException when the provider is missing. The same pattern recurs in
                // later branches.
                SdkProvider.getInstance().getClass();
                RemoteConfig requestQueue = SdkServices.instance.requestQueue;
                result.success(requestQueue != null && requestQueue.loggedIn);
                break;
            }
            case "startLocationMonitoring": {
                // Boolean.TRUE.equals turns a null or non-Boolean argument into false, so a call
                // without an argument starts monitoring with collecting off.
                boolean collecting = Boolean.TRUE.equals(call.arguments);
                Log.d("Localplugin", "collecting===" + collecting);
                SdkGlobals globals = MediaMetadataMapper.globals;
                SdkProvider.getInstance().getClass();
                SdkServices services = SdkServices.instance;
                // When analytics is null, every step below is skipped and the caller still
                // receives true.
                if (services.analytics != null) {
                    services.shutdown();
                    Analytics analytics = services.analytics;
                    analytics.getClass();
                    JSONObject json = new JSONObject();
                    // A failure while building the JSON is swallowed, so logging can never stop
                    // the state change that follows.
                    try {
                        json.put("collecting", collecting);
                        json.put("useForegroundService", true);
                        EventLogger eventLogger = (EventLogger) analytics.logger;
                        eventLogger.logWithParams("Start Location Monitoring", json);
                    } catch (JSONException e) {

                    }

                    SdkServices current = SdkServices.instance;
                    LocationMonitor geofenceClient = current.geofenceClient;
                    geofenceClient.getClass();
                    // Pending locations are dropped only when monitoring was already on and the
                    // new call collects. For example, enabled=true with collecting=true clears the
                    // list, while enabled=false with collecting=true keeps it.
                    if (geofenceClient.monitoringEnabled && collecting) {
                        geofenceClient.pendingLocations.clear();
                    }
                    // Each flag is set on the monitor and then written to the preference store
                    // under its own key, so the stored pair matches the in-memory pair.
                    geofenceClient.monitoringEnabled = true;
                    current.preferenceStore.putBoolean("tech.xroads.crossroadssdk.v1.location_service", true);
                    geofenceClient.collecting = collecting;
                    current.preferenceStore.putBoolean("tech.xroads.crossroadssdk.v1.loc_collecting", collecting);
                    // updateState runs only after both flags and their stored copies have been
                    // written.
                    geofenceClient.updateState(false);
                    current.backgroundLocation.stopLocationMonitoring();
                }
                // The reply is wrapped so an exception thrown while sending it is printed and does
                // not leave the handler.
                try {
                    result.success(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case "stopLocationMonitoring": {
                SdkGlobals globals = MediaMetadataMapper.globals;
                SdkProvider.getInstance().getClass();
                SdkServices services = SdkServices.instance;
                // Undoes start in this order: stop background monitoring, clear the enabled flag
                // and its stored copy, drop pending locations, then update state. The collecting
                // flag and its stored value are left unchanged.
                if (services.analytics != null) {
                    services.shutdown();
                    EventLogger eventLogger = (EventLogger) services.analytics.logger;
                    eventLogger.log("Stop Location Monitoring");
                    services.backgroundLocation.stopLocationMonitoring();
                    LocationMonitor geofenceClient = services.geofenceClient;
                    geofenceClient.getClass();
                    geofenceClient.monitoringEnabled = false;
                    services.preferenceStore.putBoolean("tech.xroads.crossroadssdk.v1.location_service", false);
                    geofenceClient.pendingLocations.clear();
                    geofenceClient.updateState(false);
                }
                try {
                    result.success(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case "getMetricSystem": {
                // Only a default locale whose country is US answers false. Every other country
                // answers true, including a locale with no country set.
                if ("US".equals(Locale.getDefault().getCountry())) {
                    result.success(false);
                } else {
                    result.success(true);
                }
                break;
            }
            case "getResolvedToken": {
                // A null argument answers true instead of a map, so the caller must accept either
                // a Boolean or a map from this method.
                if (call.arguments == null) {
                    result.success(true);
                    break;
                }
                // A missing key leaves its id as an empty string instead of null, so the
                // comparisons below need no null checks. A key that is present with a null value
                // throws when toString() is called on it.
                HashMap args = (HashMap) call.arguments;
                String classID = "";
                if (args.containsKey("class_token_id")) {
                    classID = args.get("class_token_id").toString();
                }
                String sponsorID = "";
                if (args.containsKey("global_token_id")) {
                    sponsorID = args.get("global_token_id").toString();
                }
                SdkGlobals globals = MediaMetadataMapper.globals;
                MediaMetadataMapper mapper = SdkProvider.getInstance();
                mapper.getClass();
                NullChecks.checkNotNullParameter(classID, "classTokenId");
                NullChecks.checkNotNullParameter(sponsorID, "globalTokenId");
                TokenInfo tokenInfo = null;
                HiddenMediaBuilder wallet = mapper.wallet;
                if (wallet != null) {
                    // The hidden media come from the mapper's wallet. With no wallet, the lookup
                    // is skipped and the no-match reply is sent.
                    ArrayList<TokenInfo> list = wallet.getHiddenMedia();
                    SdkServices.instance.shutdown();
                    // a match on the global token id wins over one on the class token id
                    for (TokenInfo hiddenMedia : list) {
                        if (sponsorID.equals(hiddenMedia.globalTokenId)) {
                            tokenInfo = hiddenMedia;
                            break;
                        }
                    }
                    // The class-id search runs only when no token matched the global id. For
                    // example, with ids C and G and the list [A(class C), B(global G)], the result
                    // is B even though A comes first.
                    if (tokenInfo == null) {
                        for (TokenInfo hiddenMedia : list) {
                            if (classID.equals(hiddenMedia.classTokenId)) {
                                tokenInfo = hiddenMedia;
                                break;
                            }
                        }
                    }
                }
                Map paramsMap;
                // A match is converted with toParamsMap. With no match, NullToken.INSTANCE is sent
                // as the reply map.
                if (tokenInfo != null) {
                    paramsMap = MediaMetadataMapper.toParamsMap(tokenInfo);
                } else {
                    paramsMap = NullToken.INSTANCE;
                }
                result.success(paramsMap);
                break;
            }
            case "getResolvedGrantedToken": {
                // Same parsing and two-pass matching as getResolvedToken, but it searches
                // grants.getTokens() instead of the wallet's hidden media. Keep both branches in
                // step when the matching rules change.
                if (call.arguments == null) {
                    result.success(true);
                    break;
                }
                HashMap args = (HashMap) call.arguments;
                String classID = "";
                if (args.containsKey("class_token_id")) {
                    classID = args.get("class_token_id").toString();
                }
                String sponsorID = "";
                if (args.containsKey("global_token_id")) {
                    sponsorID = args.get("global_token_id").toString();
                }
                SdkGlobals globals = MediaMetadataMapper.globals;
                MediaMetadataMapper mapper = SdkProvider.getInstance();
                mapper.getClass();
                NullChecks.checkNotNullParameter(classID, "classTokenId");
                NullChecks.checkNotNullParameter(sponsorID, "globalTokenId");
                TokenInfo tokenInfo = null;
                GrantStore grants = mapper.grants;
                if (grants != null) {
                    ArrayList<TokenInfo> list = grants.getTokens();
                    SdkServices.instance.shutdown();
                    // a match on the global token id wins over one on the class token id
                    for (TokenInfo hiddenMedia : list) {
                        if (sponsorID.equals(hiddenMedia.globalTokenId)) {
                            tokenInfo = hiddenMedia;
                            break;
                        }
                    }
                    if (tokenInfo == null) {
                        for (TokenInfo hiddenMedia : list) {
                            if (classID.equals(hiddenMedia.classTokenId)) {
                                tokenInfo = hiddenMedia;
                                break;
                            }
                        }
                    }
                }
                Map paramsMap;
                if (tokenInfo != null) {
                    paramsMap = MediaMetadataMapper.toParamsMap(tokenInfo);
                } else {
                    paramsMap = NullToken.INSTANCE;
                }
                result.success(paramsMap);
                break;
            }
            // A null argument skips grant collection entirely and still answers true.
            case "collectToken": {
                if (call.arguments != null) {
                    HashMap args = (HashMap) call.arguments;
                    String classID = "";
                    if (args.containsKey("class_token_id")) {
                        classID = args.get("class_token_id").toString();
                    }
                    String sponsorID = "";
                    if (args.containsKey("global_token_id")) {
                        sponsorID = args.get("global_token_id").toString();
                    }
                    SdkGlobals globals = MediaMetadataMapper.globals;
                    MediaMetadataMapper mapper = SdkProvider.getInstance();
                    mapper.getClass();
                    NullChecks.checkNotNullParameter(classID, "classTokenId");
                    NullChecks.checkNotNullParameter(sponsorID, "globalTokenId");
                    try {
                        // The static collectGrant runs only when the mapper has a grant store. Any
                        // exception it throws is logged and swallowed, so a failed collection
                        // still answers true.
                        if (mapper.grants != null) {
                            GrantStore.collectGrant(classID, sponsorID);
                        }
                    } catch (Exception e) {
                        // An exception without a message is logged as "null".
                        String message = String.valueOf(e.getMessage());
                        // The message can be null, which is why it is passed through
                        // String.valueOf first.
                        Log.e("Error collecting grant,", message);
                        e.printStackTrace();
                    }
                }
                result.success(true);
                break;
            }
            case "uploadUserId": {
                // The argument must be a String or null. The one-element array is handed to the
                // task and is not read again in this method.
                String userId = (String) call.arguments;
                String[] arr = {null};
                LatencyRequest request = LatencyRequest.INSTANCE;
                // The task is queued only while the request has not started. Otherwise the id is
                // ignored, and the call answers 0 either way.
                if (!request.started) {
                    String resolvedId = IdProvider.resolveId(userId);
                    ConfigUpdateTask task = new ConfigUpdateTask(request, resolvedId, arr, null, 9);
                    request.dispatcher.execute(task);
                }
                result.success(0);
                break;
            }
            case "clearWallet": {
                SdkGlobals globals = MediaMetadataMapper.globals;
                SdkProvider.getInstance().mutex.getClass();
                SdkServices services = SdkServices.instance;
                // Clearing the cached assets needs a cached asset store, while the asset store
                // reset further down runs whether or not one exists.
                if (services.cachedAssetStore != null) {
                    ((EventLogger) services.analytics.logger).log("Clear Cache");
                    CachedAssetStore cache = services.cachedAssetStore;
                    cache.getClass();
                    // The index is copied before it is cleared, so the file names are still
                    // available for deletion after the emptied index has been handed to the
                    // executor.
                    Map<String, String> map = new HashMap<>(cache.pending);
                    cache.pending.clear();
                    // This JSONObject is built from the map that was just cleared, so the queued
                    // save task receives an empty index.
                    JSONObject emptyIndex = new JSONObject(cache.pending);
                    MessageRunnable saveTask = new MessageRunnable(cache, 9, emptyIndex);
                    cache.executor.execute(saveTask);
                    // Each entry's value is a file name inside the cache directory. A failed
                    // delete is logged and the loop goes on with the next entry.
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        File file = new File(cache.getDirectory(), entry.getValue());
                        if (file.delete()) {
                            Log.d("CrossroadsSDK", "CachedAssetStore, deleted: " + file.getName());
                        } else {
                            Log.e("CrossroadsSDK", "CachedAssetStore, could not delete: " + file.getAbsolutePath());
                        }
                    }
                    // A cleanup task goes onto the shared executor only after all the per-file
                    // deletes have been tried.
                    SdkServices.instance.executor.execute(new AssetCleanupTask(cache, 0));
                }
                AssetStore assetStore = SdkServices.instance.assetStore;
                if (assetStore != null) {
                    assetStore.reset();
                }
                try {
                    result.success(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case "tryToLoginCrossroads": {
                SdkGlobals globals = MediaMetadataMapper.globals;
                MediaMetadataMapper mapper = SdkProvider.getInstance();
                // toString() on a null argument throws NullPointerException, so this call must
                // carry a token.
                String authToken = call.arguments.toString();
                mapper.getClass();
                NullChecks.checkNotNullParameter(authToken, "authToken");
                SdkServices services = SdkServices.instance;
                RemoteConfig requestQueue = services.requestQueue;
                // A queue that is already logged in skips straight to answering true. A missing
                // queue throws PluginException, and this method sends no reply in that case.
                if (requestQueue == null || !requestQueue.loggedIn) {
                    if (requestQueue == null) {
                        throw new PluginException("CrossroadsApp configure must be called before loginWithAuthToken");
                    }
                    ((EventLogger) services.analytics.logger).log("Login Auth");
                    RemoteConfig config = services.requestQueue;
                    config.getClass();
                    SharedPreferences.Editor editor = PreferenceManager
                            .getDefaultSharedPreferences(services.preferenceStore.context).edit();
                    // The stored demo user id is removed on every login attempt, before the token
                    // is checked.
                    editor.remove("tech.xroads.crossroadssdk.v1.demo_userid");
                    editor.apply();
                    // An empty token still clears the demo id, but it stores nothing and leaves
                    // the queue logged out, then answers true.
                    if (!authToken.isEmpty()) {
                        SharedPreferences.Editor tokenEditor = PreferenceManager
                                .getDefaultSharedPreferences(services.preferenceStore.context).edit();
                        tokenEditor.putString("tech.xroads.crossroadssdk.v1.auth_token", authToken);
                        tokenEditor.apply();
                        // The API client's token and the loggedIn flag change together while
                        // holding the config's lock, the same lock that logout takes.
                        synchronized (config) {
                            ApiClient.INSTANCE.authToken = authToken;
                            config.loggedIn = true;
                        }
                        // refresh is called after the lock has been released.
                        config.refresh();
                    }
                }
                try {
                    result.success(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case "tryToLogoutCrossroads": {
                SdkGlobals globals = MediaMetadataMapper.globals;
                SdkProvider.getInstance().getClass();
                SdkServices services = SdkServices.instance;
                // Logout runs only when a queue exists and is logged in. Otherwise the call just
                // answers true.
                if (services.requestQueue != null && services.requestQueue.loggedIn && services.requestQueue != null) {
                    ((EventLogger) services.analytics.logger).log("Logout");
                    RemoteConfig config = services.requestQueue;
                    // While holding the lock that login also takes, this clears the flag, removes
                    // both stored keys and nulls the in-memory token.
                    synchronized (config) {
                        config.loggedIn = false;
                        SharedPreferences.Editor editor = PreferenceManager
                                .getDefaultSharedPreferences(services.preferenceStore.context).edit();
                        editor.remove("tech.xroads.crossroadssdk.v1.auth_token");
                        editor.apply();
                        SharedPreferences.Editor demoEditor = PreferenceManager
                                .getDefaultSharedPreferences(services.preferenceStore.context).edit();
                        demoEditor.remove("tech.xroads.crossroadssdk.v1.demo_userid");
                        demoEditor.apply();
                        ApiClient.INSTANCE.authToken = null;
                    }
                    config.refresh();
                    // Each of the four offline caches and the request cache is reset in three
                    // steps: null its data, save, then refresh. Saving after nulling is what
                    // writes the empty state. A cache that is null is skipped.
                    OfflineCache thirdCache = services.fenceState;
                    if (thirdCache != null) {
                        thirdCache.data = null;
                        thirdCache.save();
                        thirdCache.refresh();
                    }
                    OfflineCache fourthCache = services.tokenStateCache;
                    if (fourthCache != null) {
                        fourthCache.data = null;
                        fourthCache.save();
                        fourthCache.refresh();
                    }
                    OfflineCache firstCache = services.walletState;
                    if (firstCache != null) {
                        firstCache.data = null;
                        firstCache.save();
                        firstCache.refresh();
                    }
                    OfflineCache secondCache = services.qualificationState;
                    if (secondCache != null) {
                        secondCache.data = null;
                        secondCache.save();
                        secondCache.refresh();
                    }
                    ServiceStore serviceStore = services.requestCache;
                    if (serviceStore != null) {
                        serviceStore.data = null;
                        serviceStore.save();
                        serviceStore.refresh();
                    }
                    if (services.backgroundLocation != null) {
                        // An empty list is filled by collectRegions and then passed to the
                        // geofence client together with true.
                        ArrayList regions = new ArrayList<>();
                        services.backgroundLocation.collectRegions(regions);
                        services.geofenceClient.setRegions(regions, true);
                    }
                }
                try {
                    result.success(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case "refreshCrossroads": {
                SdkGlobals globals = MediaMetadataMapper.globals;
                SdkProvider.getInstance().getClass();
                SdkServices services = SdkServices.instance;
                Analytics analytics = services.analytics;
                // Each service is refreshed only if it exists, so this branch works on a partly
                // configured SDK and still answers true when none of them exist.
                if (analytics != null) {
                    ((EventLogger) analytics.logger).log("Refresh");
                }
                JsonCache requestQueue = services.requestQueue;
                if (requestQueue != null) {
                    requestQueue.refresh();
                }
                AssetStore assetStore = services.assetStore;
                if (assetStore != null) {
                    assetStore.reset();
                }
                GeofenceManager backgroundLocation = services.backgroundLocation;
                if (backgroundLocation != null) {
                    backgroundLocation.restoreMonitoringState();
                }
                LocationMonitor geofenceClient = services.geofenceClient;
                if (geofenceClient != null) {
                    geofenceClient.refresh();
                }
                try {
                    result.success(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case "precacheCrossroadsAssets": {
                SdkGlobals globals = MediaMetadataMapper.globals;
                SdkProvider.getInstance().mutex.getClass();
                SdkServices services = SdkServices.instance;
                // Without an asset store this throws PluginException and sends no reply. After
                // that check, analytics must also be non-null, or getClass() throws.
                if (services.assetStore == null) {
                    throw new PluginException("CrossroadsApp configure must be called before AssetStore enablePrecaching");
                }
                Analytics analytics = services.analytics;
                analytics.getClass();
                JSONObject json = new JSONObject();
                // A JSON failure is swallowed, so precaching is still enabled even if the event
                // cannot be built.
                try {
                    json.put("precachingEnabled", true);
                    ((EventLogger) analytics.logger).logWithParams("Enable Precaching", json);
                } catch (JSONException e) {

                }
                SdkServices current = SdkServices.instance;
                AssetStore assetStore = current.assetStore;
                // The flag is set before refreshPrecaching is called, and the stored preference is
                // written from the field afterwards. So what gets stored is the value the field
                // holds after the refresh.
                assetStore.precachingEnabled = true;
                AssetStore.refreshPrecaching();
                current.preferenceStore.putBoolean("tech.xroads.crossroadssdk.v1.precaching", assetStore.precachingEnabled);
                try {
                    result.success(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case "fetchWallet": {
                SdkGlobals globals = MediaMetadataMapper.globals;
                MediaMetadataMapper mapper = SdkProvider.getInstance();
                mapper.getClass();
                ArrayList<Object> list = new ArrayList<>();
                HiddenMediaBuilder wallet = mapper.wallet;
                // With no wallet the reply is an empty list. Otherwise each token is null-checked
                // and converted with toParamsMap, in the order the wallet returns them.
                if (wallet != null) {
                    ArrayList<TokenInfo> tokens = wallet.getHiddenMedia();
                    for (TokenInfo hiddenMedia : tokens) {
                        NullChecks.checkNotNull(hiddenMedia);
                        Map paramsMap = MediaMetadataMapper.toParamsMap(hiddenMedia);
                        list.add(paramsMap);
                    }
                }
                result.success(list);
                break;
            }
            case "fetchGrants": {
                SdkGlobals globals = MediaMetadataMapper.globals;
                MediaMetadataMapper mapper = SdkProvider.getInstance();
                mapper.getClass();
                ArrayList<Object> list2 = new ArrayList<>();
                GrantStore grants = mapper.grants;
                // Same conversion as fetchWallet but over the grant store's tokens. The resulting
                // list is also logged before it is sent.
                if (grants != null) {
                    ArrayList<TokenInfo> tokens = grants.getTokens();
                    for (TokenInfo hiddenMedia : tokens) {
                        NullChecks.checkNotNull(hiddenMedia);
                        Map paramsMap = MediaMetadataMapper.toParamsMap(hiddenMedia);
                        list2.add(paramsMap);
                    }
                }
                Log.d("fetchGrants", "tokens==" + list2);
                result.success(list2);
                break;
            }
            case "getCarrierName": {
                Context ctx = this.activity;
                String name = "";
                // Any failure inside the try, including a null activity or a missing telephony
                // service, answers the empty string. A null operator name also leaves the answer
                // empty.
                try {
                    TelephonyManager man = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                    String cname = man.getNetworkOperatorName();
                    if (cname != null) name = cname;
                } catch (Exception e) {
                }
                result.success(name);
                break;
            }
            case "showNativeToast": {
                // The argument must be a map. A missing message key shows a toast ending in
                // "null". Failures while making or showing the toast are swallowed, and the call
                // answers 0 regardless.
                final String s = (String) (((HashMap) call.arguments).get("message"));
                final Activity activity = this.activity;
                try {
                    final Toast t = Toast.makeText(activity, "showNativeToast: " + s, Toast.LENGTH_LONG);
                    t.show();
                } catch (Exception e) {

                }
                result.success(0);
                break;
            }
            case "startNativeView": {
                Log.d("LocalPlugin.class", "startNativeView");
                String url = (String) call.arguments;
                // A generic VIEW intent lets the system choose the handler for the URL.
                // startActivity throws ActivityNotFoundException when no app can handle it, and
                // that exception is not caught here.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                this.activity.startActivity(intent);
                result.success(0);
                break;
            }
            case "getLocationAlertStatus": {
                // The isStarted flag in the private native_shared preferences is written by
                // setLocationAlertStatus. The positive-button listener also receives the same
                // preferences. Once the flag is true, the dialog is skipped and the call answers
                // true at once.
                SharedPreferences pref = this.activity.getSharedPreferences("native_shared", Context.MODE_PRIVATE);
                boolean hasShowAlert = pref.getBoolean("isStarted", false);
                if (!hasShowAlert) {
                    final AlertDialogBuilder builder = new AlertDialogBuilder(this.activity);
                    AlertParams params = builder.params;
                    params.message = "The Lumen app collects location data to enable messaging & offers at our events, even when the app is closed or not in use.";
                    // The dialog cannot be cancelled, and this branch never answers the call
                    // itself. The reply is handed to both button listeners instead.
                    params.cancelable = false;
                    params.positiveButtonText = params.context.getText(R.string.location_allow);
                    params.positiveButtonListener = new StartedPreferenceClickListener(pref, result);
                    params.negativeButtonText = params.context.getText(R.string.location_deny);
                    params.negativeButtonListener = new PermissionDialogClickListener(this, 1, result);
                    builder.create().show();
                } else {
                    result.success(true);
                }
                break;
            }
            case "setLocationAlertStatus": {
                // Unboxing throws NullPointerException on a null argument. apply() writes the
                // preference asynchronously, and the in-memory value is visible right away.
                boolean hasshow = (Boolean) call.arguments;
                SharedPreferences prefs = this.activity.getSharedPreferences("native_shared", Context.MODE_PRIVATE);
                prefs.edit().putBoolean("isStarted", hasshow).apply();
                result.success(true);
                break;
            }
            case "checkPackageIsInstall": {
                // getPackageInfo throws NameNotFoundException for a package it cannot find, which
                // turns the answer to false. Any other exception propagates out of the handler.
                boolean isInstalled = true;
                String packageName = (String) call.arguments;
                PackageManager packageManager = this.activity.getPackageManager();
                try {
                    packageManager.getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    isInstalled = false;
                }
                result.success(isInstalled);
                break;
            }
            case "showLocalNotification": {
                Log.d("LocalPlugin.class", "showLocalNotification");
                // On API 33 and later, without the POST_NOTIFICATIONS permission, the call answers
                // 0 and posts nothing. Older versions skip the check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionStatus.check(this.activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    result.success(0);
                } else {
                    HashMap<String, Object> arguments = (HashMap<String, Object>) call.arguments;
                    String userInfo = (String) arguments.get("userInfo");
                    String title = (String) arguments.get("title");
                    // This value also serves as the title when the caller sends none, or only
                    // whitespace.
                    String CHANNEL_ID = "Lumen";

                    if (title == null || title.trim().isEmpty()) {
                        title = CHANNEL_ID;
                    }
                    String des = (String) arguments.get("body");
                    String identifier = (String) arguments.get("identifier");
                    // Any failure in building or posting the notification, such as a null
                    // identifier, is logged, and the call still answers 0.
                    try {
                        Context context = this.activity;

                        Intent intent1 = new Intent(context, MainActivity.class);
                        // A random action makes each intent distinct. Without it,
                        // FLAG_UPDATE_CURRENT with request code 0 would overwrite the userInfo
                        // extra of earlier notifications' pending intents.
                        intent1.setAction(UUID.randomUUID().toString());
                        // SINGLE_TOP delivers the tap to an existing top instance of the main
                        // activity instead of stacking a new one.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        Bundle bundle = new Bundle();
                        bundle.putString("userInfo", userInfo);
                        intent1.putExtras(bundle);

                        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                        // The caller's identifier becomes the channel id and the title becomes the
                        // channel name. Creating a channel with an id that already exists is
                        // permitted.
                        NotificationChannel channel = new NotificationChannel(identifier, title, NotificationManager.IMPORTANCE_HIGH);
                        channel.enableLights(true);
                        channel.enableVibration(true);
                        nm.createNotificationChannel(channel);

                        PendingIntent pi = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        Notification.Builder builder = new Notification.Builder(context, identifier)
                                .setSmallIcon(R.mipmap.ic_notification)
                                .setContentTitle(title)
                                .setContentText(des)
                                .setAutoCancel(true)
                                .setChannelId(identifier)
                                .setContentIntent(pi);

                        // Ids come from incrementing a shared counter, so each posted notification
                        // gets a fresh id and does not replace the one before it.
                        int notify_id = RequestCounterHolder.counter.incrementAndGet();
                        nm.notify(notify_id, builder.build());
                        Log.d("showLocalNotification", "notify_id: " + notify_id);
                    } catch (Exception e) {
                        Log.e("showLocalNotification", e.toString());
                    }
                    result.success(0);
                }
                break;
            }
            default:
                // Tells the Flutter side that this method name has no handler.
                result.notImplemented();
                break;

        }
    }

    @Override
    public final void onAttachedToEngine(PluginBinding flutterPluginBinding) {
        // Only the first attach builds the channel, which uses the binding's messenger and a fixed
        // channel name.
        if (channel == null) {
            channel = new MethodChannel((BinaryMessenger) flutterPluginBinding.messenger, "method_channel_insomniac");
            channel.setMethodCallHandler(this);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Logs only; the other lifecycle callbacks have empty bodies.
        Log.d("LocalPlugin.class", "onActivityStarted");

    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivityPostStarted(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    @Override
    public final void onDetachedFromEngine(PluginBinding binding) {
        // Clearing the channel lets a later attach build and register a new one. This object is
        // also removed from the application's activity lifecycle callbacks, reached through the
        // current activity.
        channel = null;
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

}
