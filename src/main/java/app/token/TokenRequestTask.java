/*
 * Sends one PUT for a stored token request and reports the outcome to the TokenController: kind 0
 * collects the token and any other kind removes it. TokenSyncTask queues kind 0 for COLLECTED
 * requests and kind 1 for DELETED ones. complete(false) follows when the request cannot be built
 * or the reply is not a JSON object; otherwise complete(true) follows, even when the reply carries
 * an error.
 */
package app.token;

import android.net.TrafficStats;
import android.util.Log;

import java.net.HttpURLConnection;

import org.json.JSONObject;

import controller.TokenController;

public final class TokenRequestTask implements Runnable {
    public final int kind;
    public final TokenController controller;
    public final TokenId token;

    public TokenRequestTask(TokenController controller, TokenId token, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.token = token;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final TokenController tokenController = this.controller;
        switch (this.kind) {
            case 0:
                // Tags this thread's traffic for network statistics.
                TrafficStats.setThreadStatsTag(1034);
                ApiClient apiClient = ApiClient.INSTANCE;
                String globalTokenId = this.token.globalTokenId;
                // globalTokenId is used when it is non-empty. Example: g7 sends {"globalTokenId":
                // "g7"}, while an empty one sends {"tokenId": ...} instead; the empty qualId adds
                // no qualId pair.
                HttpURLConnection putRequest = !globalTokenId.isEmpty() ? apiClient.putRequest("https://sdkv2.wallet.example/api/wallet/collectToken", globalTokenId, "globalTokenId", "") : apiClient.putRequest("https://sdkv2.wallet.example/api/wallet/collectToken", this.token.tokenId, "tokenId", "");
                // Null when authToken is unset, when the connection cannot be opened or when the
                // body cannot be written.
                if (putRequest == null) {
                    Log.e("TokenSDK", "Could not create collect token request");
                    tokenController.complete(false);
                    return;
                }
                JSONObject readJsonObject = ApiClient.readJsonObject(putRequest);
                // Covers a non-200 status, read failures and non-object bodies, all of which
                // readJsonObject maps to null.
                if (readJsonObject == null) {
                    Log.e("TokenSDK", "Could not parse collect token response");
                    tokenController.complete(false);
                    return;
                }
                String optString = readJsonObject.optString("error", "");
                // A server error is only logged; the controller still receives true.
                if (!optString.isEmpty()) {
                    Log.e("TokenSDK", "Error collect token response: ".concat(optString));
                }
                tokenController.complete(true);
                return;
            default:
                TrafficStats.setThreadStatsTag(1035);
                ApiClient apiClient2 = ApiClient.INSTANCE;
                String globalTokenId2 = this.token.globalTokenId;
                // Same body choice as the collect branch, sent to the remove endpoint.
                HttpURLConnection putRequest2 = !globalTokenId2.isEmpty() ? apiClient2.putRequest("https://sdkv2.wallet.example/api/wallet/removeToken", globalTokenId2, "globalTokenId", "") : apiClient2.putRequest("https://sdkv2.wallet.example/api/wallet/removeToken", this.token.tokenId, "tokenId", "");
                if (putRequest2 == null) {
                    Log.e("TokenSDK", "Could not create remove token request");
                    tokenController.complete(false);
                    return;
                }
                JSONObject readJsonObject2 = ApiClient.readJsonObject(putRequest2);
                if (readJsonObject2 == null) {
                    Log.e("TokenSDK", "Could not parse remove token response");
                    tokenController.complete(false);
                    return;
                }
                String optString2 = readJsonObject2.optString("error", "");
                if (!optString2.isEmpty()) {
                    Log.e("TokenSDK", "Error remove token response: ".concat(optString2));
                }
                tokenController.complete(true);
                return;
        }
    }
}
