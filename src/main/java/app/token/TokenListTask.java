/*
 * Fetches the active token list and passes it to RuleSync.parseRules. Any non-zero kind is the
 * entry point: when the remote config is present and enabled, it consumes a throttle attempt and
 * queues kind 0 on the SdkServices executor. Kind 0 performs the authenticated GET and then resets
 * the throttle's attempts, whatever the outcome.
 */
package app.token;

import android.net.TrafficStats;
import android.util.Log;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import common.RemoteConfig;

public final class TokenListTask implements Runnable {
    public final int kind;
    public final RuleSync repository;

    public TokenListTask(RuleSync ruleSync, int kind) {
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
                TrafficStats.setThreadStatsTag(1032);
                ApiClient apiClient = ApiClient.INSTANCE;
                HttpURLConnection httpURLConnection = null;
                // A null authToken skips the request, so the run only logs and resets attempts.
                if (apiClient.authToken != null) {
                    HttpURLConnection connection = ApiClient.openConnection("https://sdkv2.wallet.example/api/token/getActive", null);
                    if (connection != null) {
                        connection.setRequestProperty("Authorization", apiClient.authToken);
                        httpURLConnection = connection;
                    }
                }
                if (httpURLConnection == null) {
                    Log.e("TokenSDK", "Could not create token list request");
                } else {
                    Object readJson = ApiClient.readJson(httpURLConnection);
                    if (readJson instanceof JSONObject) {
                        JSONObject jSONObject = (JSONObject) readJson;
                        // The error field is only logged; a tokens array next to it is still
                        // handed on.
                        String optString = jSONObject.optString("error", "");
                        if (!optString.isEmpty()) {
                            Log.e("TokenSDK", "Error token list response: ".concat(optString));
                        }
                        JSONArray optJSONArray = jSONObject.optJSONArray("tokens");
                        if (optJSONArray != null) {
                            RuleSync.parseRules(optJSONArray);
                        }
                    } else if (readJson instanceof JSONArray) {
                        RuleSync.parseRules((JSONArray) readJson);
                    }
                }
                // Runs on every path through kind 0, including a failed request.
                ruleSync.throttle.resetAttempts();
                return;
            default:
                ruleSync.getClass();
                SdkServices sdkServices = SdkServices.instance;
                RemoteConfig remoteConfig = sdkServices.requestQueue;
                // Without an enabled config, no attempt is consumed and no fetch is queued.
                if (remoteConfig != null && remoteConfig.enabled) {
                    ruleSync.throttle.consumeAttempt();
                    sdkServices.executor.execute(new TokenListTask(ruleSync, 0));
                }
                return;
        }
    }
}
