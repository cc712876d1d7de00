// Stand-in for the location client library's GeofencingClient: keeps the registered fences and fires their transitions.
package geoclient;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import apiclient.ApiClient;

import callbacks.ArgsAction;

import geoapi.FenceRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FenceClient extends ApiClient {
    public final Context context;
    /** Registered fences by request id ("fenceId:token:..."). */
    public final Map<String, CircularFence> fences = new LinkedHashMap<>();
    public PendingIntent pendingIntent;

    public FenceClient(Context context, int kind) {
        this.context = context;
        this.clientTag = context.getAttributionTag();
    }

    @Override
    protected synchronized Object run(Object action) {
        if (action instanceof ArgsAction) {
            // As on a device, fences can only be added with fine location permission.
            if (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("1004: GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION");
            }
            ArgsAction add = (ArgsAction) action;
            for (Object fence : ((FenceRequest) add.request).fences) {
                fences.put(((CircularFence) fence).requestId, (CircularFence) fence);
            }
            pendingIntent = (PendingIntent) add.pendingIntent;
        } else {
            IntentAction remove = (IntentAction) action;
            if (remove.pendingIntent.equals(pendingIntent)) {
                fences.clear();
                pendingIntent = null;
            }
        }
        return null;
    }

    /**
     * Sends a transition (1 enter, 2 exit, 4 dwell) of the registered fences with these fence ids to
     * their PendingIntent, as the device would; false when none of them is registered for it.
     */
    public synchronized boolean deliver(int transition, String... fenceIds) throws PendingIntent.CanceledException {
        ArrayList<String> requestIds = new ArrayList<>();
        for (String fenceId : fenceIds) {
            for (CircularFence fence : fences.values()) {
                if (fence.requestId.split(":")[0].equals(fenceId) && (fence.transitions & transition) != 0) {
                    requestIds.add(fence.requestId);
                }
            }
        }
        if (requestIds.isEmpty()) {
            return false;
        }
        Intent data = new Intent()
                .putExtra("transition", transition)
                .putExtra("requestIds", requestIds.toArray(new String[0]));
        pendingIntent.send(context, 0, data);
        return true;
    }
}
