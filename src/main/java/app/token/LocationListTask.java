/*
 * Fetches the active location list and hands it to RuleSync.parseFences. Any non-zero kind is the
 * entry point: it checks the remote config, consumes one throttle attempt and queues a kind-0 task
 * on the shared SdkServices executor. Kind 0 performs the request on its own thread and afterwards
 * resets the throttle's attempts, whether the fetch succeeded or not.
 */
package app.token;

import android.net.TrafficStats;
import android.util.Log;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import common.RemoteConfig;

public final class LocationListTask implements Runnable {
    public final int kind;
    public final RuleSync repository;

    public LocationListTask(RuleSync ruleSync, int kind) {
        this.kind = kind;
        this.repository = ruleSync;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RuleSync ruleSync = this.repository;
        switch (this.kind) {
            case 0:
                // Throws NullPointerException here if repository is null.
                ruleSync.getClass();
                TrafficStats.setThreadStatsTag(1089);
                ApiClient apiClient = ApiClient.INSTANCE;
                HttpURLConnection httpURLConnection = null;
                // Without an auth token no connection is opened, and only the log line below is
                // written.
                if (apiClient.authToken != null) {
                    HttpURLConnection connection = ApiClient.openConnection("https://sdkv2.wallet.example/api/token/getActiveLocations", null);
                    if (connection != null) {
                        connection.setRequestProperty("Authorization", apiClient.authToken);
                        httpURLConnection = connection;
                    }
                }
                if (httpURLConnection == null) {
                    Log.e("TokenSDK", "Could not create location list request");
                } else {
                    Object readJson = ApiClient.readJson(httpURLConnection);
                    if (readJson instanceof JSONObject) {
                        JSONObject jSONObject = (JSONObject) readJson;
                        // A non-empty error field is logged, but any locs array in the same
                        // response is still parsed.
                        String optString = jSONObject.optString("error", "");
                        if (!optString.isEmpty()) {
                            Log.e("TokenSDK", "Error location list response: ".concat(optString));
                        }
                        JSONArray optJSONArray = jSONObject.optJSONArray("locs");
                        if (optJSONArray != null) {
                            RuleSync.parseFences(optJSONArray);
                        }
                    } else if (readJson instanceof JSONArray) {
                        RuleSync.parseFences((JSONArray) readJson);
                    }
                }
                ruleSync.throttle.resetAttempts();
                return;
            default:
                ruleSync.getClass();
                SdkServices sdkServices = SdkServices.instance;
                RemoteConfig remoteConfig = sdkServices.requestQueue;
                // A missing or disabled config schedules nothing and leaves the attempt count
                // unchanged.
                if (remoteConfig != null && remoteConfig.enabled) {
                    ruleSync.throttle.consumeAttempt();
                    sdkServices.executor.execute(new LocationListTask(ruleSync, 0));
                }
                return;
        }
    }
}
