/*
 * Runs one of two jobs on whatever thread executes it. Kind 26 passes the notification data and
 * tag to a GrantListener. Any other kind sends a grant request through ApiClient and reports the
 * outcome to the TokenController, which clears its current request and, on success, drops it from
 * the queue.
 */
package tasks;

import android.net.TrafficStats;
import android.util.Log;

import java.net.HttpURLConnection;

import org.json.JSONObject;

import app.token.ApiClient;
import app.token.NotificationData;
import controller.TokenController;
import listeners.GrantListener;

/**
 * Kind 26: tells a grant listener (run on the main looper). Kind 27: sends the grant request of
 * the controller's current token and completes it.
 */
public final class DelayedTask implements Runnable {
    /** Not named in the SDK's files; same host and path pattern as collectToken and removeToken. */
    public static final String GRANT_URL = "https://sdkv2.wallet.example/api/wallet/grantToken";
    /**
     * Their meaning depends on kind: for 26 first is the NotificationData, second the tag and
     * third the listener; otherwise first is the controller, second the string given to putRequest
     * and third the token id.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public DelayedTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Every kind except 26 takes the grant path, not only 27.
        switch (kind) {
            case 26:
                ((GrantListener) third).onGranted(second, (NotificationData) first);
                return;
            default: {
                TokenController controller = (TokenController) first;
                // Tags this thread's socket traffic for Android's per-tag network statistics.
                TrafficStats.setThreadStatsTag(1033);
                HttpURLConnection request = ApiClient.INSTANCE.putRequest(GRANT_URL, (String) second, "tokenId", (String) third);
                // A request that cannot be built or a response that cannot be parsed completes
                // with false, which leaves the request queued.
                if (request == null) {
                    Log.e("TokenSDK", "Could not create grant token request");
                    controller.complete(false);
                    return;
                }
                JSONObject response = ApiClient.readJsonObject(request);
                if (response == null) {
                    Log.e("TokenSDK", "Could not parse grant token response");
                    controller.complete(false);
                    return;
                }
                // An absent error field reads as "" and counts as no error.
                String error = response.optString("error", "");
                if (!error.isEmpty()) {
                    Log.e("TokenSDK", "Error grant token response: " + error);
                }
                // Reached even when the server reported an error, which is only logged, so the
                // request is still removed and the wallet is refetched.
                controller.complete(true);
            }
        }
    }
}
