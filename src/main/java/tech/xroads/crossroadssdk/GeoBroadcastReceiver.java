package tech.xroads.crossroadssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.token.SdkServices;
import app.token.TokenGroup;
import app.token.TokenManager;

import java.util.Arrays;

/**
 * Receives geofence transitions. Each request id is "fenceId:token:token..."; entering or dwelling
 * in a fence queues its tokens for granting, leaving it re-checks and drops them.
 */
public final class GeoBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int transition = intent.getIntExtra("transition", -1);
        String[] requestIds = intent.getStringArrayExtra("requestIds");
        TokenManager tokenManager = SdkServices.instance.tokenManager;
        if (requestIds == null || tokenManager == null) {
            Log.e("CrossroadsSDK", "Geofence event without fences or before configure");
            return;
        }
        for (String requestId : requestIds) {
            String[] parts = requestId.split(":");
            TokenGroup group = new TokenGroup(parts[0], Arrays.asList(parts).subList(1, parts.length));
            // 1 = enter, 4 = dwell, 2 = exit.
            if (transition == 1 || transition == 4) {
                tokenManager.enqueueTokens(group);
            } else if (transition == 2) {
                tokenManager.removeTokens(group);
            }
        }
    }
}
