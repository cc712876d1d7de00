/*
 * Keeps a list of Trigger fences, registers them as circular geofences with a location client
 * while monitoring is on, and saves the on/off state in preferences. restoreMonitoringState reads
 * the saved flags and then calls start or stop. startLocationMonitoring logs the permission
 * status, clears any earlier registration, sets the flag and registers. updateFences swaps the
 * list and registers again only while monitoring is on. Both registering and removing go through
 * one cached PendingIntent, and their results go to CaseDispatcher listeners on the SDK executor.
 */
package app.geofence;

import analytics.Analytics;

import apicall.ApiCallBuilder;

import apiclient.ApiClient;

import app.token.SdkServices;
import app.token.Trigger;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import builders.ListBuilder;

import callbacks.ArgsAction;

import checks.Checks;

import events.EventLogger;

import geoapi.Fence;
import geoapi.FenceApi;
import geoapi.FenceRequest;

import geoclient.CircularFence;
import geoclient.FenceClient;
import geoclient.IntentAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.dispatch.CaseDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.PermissionStatus;

import tasks.PendingTask;

import tech.xroads.crossroadssdk.GeoBroadcastReceiver;

public final class GeofenceManager {
    public PendingIntent pendingIntent;
    public final Context context;
    /**
     * Holds a List of Trigger in mode 1 and a key alias string otherwise, so the methods that cast
     * it to List expect a mode-1 instance.
     */
    public Serializable fences;
    /**
     * Shows whether fences are currently registered; start, stop and update remove the old
     * registration only when it is true.
     */
    public boolean monitoringEnabled;
    public boolean geoCollecting;
    /**
     * Result of the last background permission check: -1 until start runs, -99 below Android Q.
     */
    public int backgroundPermission;
    /**
     * Holds a FenceClient, which registerGeofences and removeGeofences cast back.
     */
    public Object geofencingClient;

    public GeofenceManager(Context context, int mode) {
        if (mode != 1) {
            // Any other mode only sets up the master key alias, as the single-argument constructor does.
            this.context = context.getApplicationContext();
            fences = "_androidx_security_master_key_";
            return;
        }
        fences = new ArrayList<>();
        monitoringEnabled = false;
        geoCollecting = true;
        backgroundPermission = -1;
        // Unlike the other branch, this keeps the context exactly as passed in.
        this.context = context;
        // Touches the location API class before the client is created.
        int apiId = FenceApi.apiId;
        geofencingClient = new FenceClient(context, 0);
    }

    public GeofenceManager(Context context) {
        this.context = context.getApplicationContext();
        fences = "_androidx_security_master_key_";
    }

    @SuppressWarnings("unchecked")
    public final void restoreMonitoringState() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                SdkServices.instance.preferenceStore.context
        );
        // Falls back to the current field values when nothing has been saved yet.
        boolean restoredMonitoring = prefs.getBoolean("tech.xroads.crossroadssdk.v1.location_monitoring", monitoringEnabled);
        geoCollecting = prefs.getBoolean("tech.xroads.crossroadssdk.v1.geo_collecting", geoCollecting);

        if (restoredMonitoring) {
            startLocationMonitoring();
        } else {
            // The stop branch also writes false back to preferences.
            stopLocationMonitoring();
        }
    }

    /**
     * Built once and then cached, so registerGeofences and removeGeofences use the same intent and
     * removal reaches what was registered.
     */
    public final PendingIntent getPendingIntent() {
        if (pendingIntent != null) {
            return pendingIntent;
        }

        Intent intent = new Intent(context, GeoBroadcastReceiver.class);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        // On Android S and newer, one more flag is combined with FLAG_UPDATE_CURRENT.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) {
            flag = flag | 33554432;
        }
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flag);
        return pendingIntent;
    }
    @SuppressWarnings("deprecation")
    public final void startLocationMonitoring() {
        int coarseLocation = PermissionStatus.check(this.context, Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocation = PermissionStatus.check(this.context, Manifest.permission.ACCESS_FINE_LOCATION);
        // -99 marks that there was no check, since background location is only checked on Q and
        // later.
        int backgroundLocation = -99;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backgroundLocation = PermissionStatus.check(this.context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }

        Analytics analytics = SdkServices.instance.analytics;
        JSONObject object = new JSONObject();
        try {
            object.put("coarse", coarseLocation);
            object.put("fine", fineLocation);
            object.put("background", backgroundLocation);
            ((EventLogger) analytics.logger).logEvent("Location Permissions", object);
        } catch (JSONException e) {
            // The permission event is skipped if it cannot be built.
        }
        // Saved even if the analytics event could not be built.
        backgroundPermission = backgroundLocation;

        // Missing permissions are only logged, and monitoring goes on anyway.
        if (coarseLocation != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            Log.e("CrossroadsSDK", "Location monitoring does not have ACCESS_COARSE_LOCATION");
        }
        if (fineLocation != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            Log.e("CrossroadsSDK", "Location monitoring does not have ACCESS_FINE_LOCATION");
        }

        // If monitoring was already on, the old registration is removed first so the list is
        // registered fresh.
        if (monitoringEnabled) {
            removeGeofences();
        }
        monitoringEnabled = true;
        // Saved so that restoreMonitoringState turns monitoring back on later.
        SdkServices.instance.preferenceStore.putBoolean("tech.xroads.crossroadssdk.v1.location_monitoring", true);
        registerGeofences();
    }

    @SuppressWarnings("unchecked")
    public final void registerGeofences() {
        // With an empty list the client is never called, though any earlier removal has already
        // run.
        if (((List<?>) fences).isEmpty()) return;
        ArrayList<Fence> geofences = new ArrayList<>();
        // Any Trigger with a null id or null tokenIds throws, which stops the whole registration
        // before the client is called.
        for (Trigger fence: (List<Trigger>) fences) {
            List<String> tokenIds = fence.tokenIds;
            if (tokenIds == null) {
                throw new NullPointerException("Null tokenIds");
            }
            String fenceId = fence.id;
            if (fenceId == null) {
                throw new NullPointerException("Null fenceId");
            }
            // The request ID is the fence ID followed by its token IDs, separated by colons.
            StringBuilder builder = new StringBuilder(fenceId);
            for (String tokenId : tokenIds) {
                builder.append(":");
                builder.append(tokenId);
            }
            // For example, fence "f1" with tokens ["a","b"] gives "f1:a:b", and with no tokens it
            // gives "f1".
            String requestId = builder.toString();
            Checks.checkNotNull(requestId, "Request ID can't be set to null");
            double latitude = fence.lat;
            // Bounds are inclusive. NaN fails, because NaN <= 90.0 is false.
            Checks.checkArgument("Invalid latitude: " + latitude, !(latitude < -90.0) && latitude <= 90.0);
            double longitude = fence.lng;
            Checks.checkArgument("Invalid longitude: " + longitude, !(longitude < -180.0) && longitude <= 180.0);
            float radius = fence.radius;
            // Zero or a negative radius is rejected.
            Checks.checkArgument("Invalid radius: " + radius, radius > 0.0F);
            geofences.add(new CircularFence(requestId, 3, (short) 1, latitude, longitude, radius, -1L, 0, -1));
        }
        ListBuilder requestBuilder = new ListBuilder(11);
        requestBuilder.trigger = 1;
        if (!geofences.isEmpty()) {
            for (Fence geofence : geofences) {
                if (geofence != null) {
                    Checks.checkArgument("Geofence must be created using Geofence.Builder.", geofence instanceof CircularFence);
                    ((List) requestBuilder.items).add((CircularFence) geofence);
                }
            }
        }
        Checks.checkArgument("No geofence has been added to this request.", !((List) requestBuilder.items).isEmpty());
        List items = (List) requestBuilder.items;
        int trigger = requestBuilder.trigger;
        String tag = (String) requestBuilder.tag;
        ApiClient client = (FenceClient) geofencingClient;
        PendingIntent intent = getPendingIntent();
        // The request carries the fences, the trigger value, the builder's tag and the client's
        // tag.
        FenceRequest geofencingRequest = new FenceRequest(items, trigger, tag, client.clientTag);
        ApiCallBuilder call = ApiCallBuilder.create();
        call.action = new ArgsAction(geofencingRequest, intent, 16);
        call.methodKey = 2424;

        // The call runs asynchronously, so a failure reaches the failure listener instead of
        // throwing here.
        PendingTask returnedTask = client.execute(1, call.build());
        SdkServices services = SdkServices.instance;
        returnedTask.addOnSuccessListener(services.executor, new CaseDispatcher(5));
        returnedTask.addOnFailureListener(services.executor, new CaseDispatcher(6));
    }

    @SuppressWarnings("unused")
    public final void updateFences(ArrayList<Trigger> newfences) {
        // List.equals compares elements in order, so the same fences in the same order change
        // nothing.
        if (((List<?>) fences).equals(newfences)) return;

        // Copied, so later changes to the caller's list do not change the stored fences.
        fences = new ArrayList<>(newfences);

        // While monitoring is off, the new list is only stored, and the next
        // startLocationMonitoring registers it.
        if (monitoringEnabled) {
            removeGeofences();
            registerGeofences();
        }
    }

    public final void stopLocationMonitoring() {
        if (monitoringEnabled) {
            removeGeofences();
        }
        // The flag is cleared and saved even when monitoring was already off.
        monitoringEnabled = false;
        SdkServices.instance.preferenceStore.putBoolean("tech.xroads.crossroadssdk.v1.location_monitoring", false);
    }

    public final void collectRegions(ArrayList regions) {
        // Adds the current fences to the caller's list. The Trigger objects are shared, not
        // copied.
        regions.addAll((List) fences);
    }

    public final void removeGeofences() {
        // Removes whatever was registered under the shared PendingIntent instead of removing
        // fences by ID.
        ApiClient client = (FenceClient) geofencingClient;
        PendingIntent intent = getPendingIntent();
        ApiCallBuilder call = ApiCallBuilder.create();
        call.action = new IntentAction(2, intent);
        call.methodKey = 2425;

        PendingTask returnedTask = client.execute(1, call.build());
        SdkServices services = SdkServices.instance;
        returnedTask.addOnSuccessListener(services.executor, new CaseDispatcher(3));
        returnedTask.addOnFailureListener(services.executor, new CaseDispatcher(4));
    }

}
