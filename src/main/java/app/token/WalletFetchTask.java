/*
 * Runs one wallet sync for a RuleSync. Mode 0 only calls the owner's scheduleSync, which marks the
 * throttle and posts a new task in mode 1. Any other mode fetches the wallet with the stored auth
 * token and turns its tokens and wristbands into a TokenSnapshot. It stores that snapshot in
 * SdkServices.walletState with save and refresh, then releases the owner's throttle whatever the
 * outcome.
 */
package app.token;

import android.net.TrafficStats;
import android.util.Log;

import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;
import media.MediaDataBuilder;
import model.TokenStatusBuilder;
import tracking.EventTracker;
import util.JsonUtil;

public final class WalletFetchTask implements Runnable {
    public final RuleSync owner;
    public final int mode;

    public WalletFetchTask(final RuleSync owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.scheduleSync();
                return;
            default: {
                RuleSync owner = this.owner;
                // Tags this thread's socket traffic for Android's network statistics.
                TrafficStats.setThreadStatsTag(1031);
                SdkServices sdk = SdkServices.instance;
                sdk.analytics.log("started");
                ApiClient client = ApiClient.INSTANCE;
                HttpURLConnection connection = null;
                // No request is made without an auth token; the missing connection is then logged
                // below.
                if (client.authToken != null) {
                    connection = ApiClient.openConnection("https://sdkv2.api.example/api/wallet/get", null);
                    if (connection != null) {
                        connection.setRequestProperty("Authorization", client.authToken);
                    }
                }
                if (connection == null) {
                    Log.e("TokenSDK", "Could not create wallet request");
                } else {
                    JSONObject response = ApiClient.readJsonObject(connection);
                    if (response == null) {
                        Log.e("TokenSDK", "Could not parse wallet response");
                    } else {
                        // An error is only logged. Parsing continues, so a response that also
                        // carries tokens still replaces the wallet.
                        String error = response.optString("error", "");
                        if (!error.isEmpty()) {
                            Log.e("TokenSDK", "Error wallet response: " + error);
                        }

                        // A non-empty trackingId is passed to the tracker; a JSONException while
                        // building the payload is ignored.
                        String trackingId = response.optString("trackingId");
                        if (!trackingId.isEmpty()) {
                            Analytics analytics = sdk.analytics;
                            try {
                                JSONObject payload = new JSONObject();
                                payload.put("trackingId", trackingId);
                                ((EventTracker) analytics.tracker).track(payload);
                            } catch (JSONException ignored) {
                            }
                        }

                        JSONArray wristbands = response.optJSONArray("wristbands");
                        JSONArray tokens = response.optJSONArray("tokens");
                        // Without a tokens array the cached wallet is left as it was, and the
                        // wristbands are not read.
                        if (tokens != null) {
                            HashMap collections = new HashMap();
                            ArrayList cachedWristbands = new ArrayList();
                            // Same timestamp pattern as RuleSync: milliseconds and a Z or +hh:mm
                            // offset.
                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);

                            JSONObject object;
                            for (int index = 0; index < tokens.length(); ++index) {
                                object = tokens.optJSONObject(index);
                                if (object != null) {
                                    String tokenIdValue = JsonUtil.readString("tokenId", object);
                                    String globalTokenIdValue = JsonUtil.readString("globalTokenId", object);
                                    // A token needs at least one of tokenId and globalTokenId.
                                    if (!tokenIdValue.isEmpty() || !globalTokenIdValue.isEmpty()) {
                                        TokenId tokenId = TokenId.of(tokenIdValue, globalTokenIdValue);
                                        String tokenStatus = object.optString("tokenStatus");
                                        // Entries without a status are skipped. Further down, only
                                        // collected and granted are stored; any other status is
                                        // dropped.
                                        if (!tokenStatus.isEmpty()) {
                                            String dateString = object.optString("createdDate");
                                            Date instant = null;
                                            // An unparsable createdDate is logged and leaves the
                                            // date null; the token is still kept.
                                            if (!dateString.isEmpty()) {
                                                try {
                                                    instant = dateFormat.parse(dateString);
                                                } catch (ParseException ignored) {
                                                    Log.e("TokenSDK", "Error parsing collection time string " + dateString);
                                                }
                                            }

                                            MediaDataBuilder mediaBuilder = new MediaDataBuilder();
                                            mediaBuilder.name = JsonUtil.readString("tokenName", object);
                                            mediaBuilder.description = JsonUtil.readString("tokenDesc", object);
                                            mediaBuilder.thumbnail = JsonUtil.readString("imgStatic", object);
                                            mediaBuilder.idleVideo = JsonUtil.readString("movDetail", object);
                                            mediaBuilder.appearVideo = JsonUtil.readString("movArrival", object);
                                            mediaBuilder.revealVideo = JsonUtil.readString("revealMedia", object);
                                            mediaBuilder.devealVideo = JsonUtil.readString("devealMedia", object);
                                            mediaBuilder.idleVideoBackup = JsonUtil.readString("univIdleMedia", object);
                                            mediaBuilder.appearVideoBackup = JsonUtil.readString("univAppearMedia", object);
                                            mediaBuilder.groupName = JsonUtil.readString("campaignName", object);
                                            TokenMediaData mediaData = mediaBuilder.build();

                                            // If all nine media strings are empty, the media data
                                            // becomes null. groupName is not checked, so a
                                            // campaign name alone does not keep it.
                                            if (mediaData.name.isEmpty()
                                                    && mediaData.description.isEmpty()
                                                    && mediaData.thumbnail.isEmpty()
                                                    && mediaData.idleVideo.isEmpty()
                                                    && mediaData.appearVideo.isEmpty()
                                                    && mediaData.revealVideo.isEmpty()
                                                    && mediaData.devealVideo.isEmpty()
                                                    && mediaData.idleVideoBackup.isEmpty()
                                                    && mediaData.appearVideoBackup.isEmpty()) {
                                                mediaData = null;
                                            }

                                            InstanceHiddenMedia hiddenMedia;
                                            String hiddenUrl = JsonUtil.readString("hiddenMediaUrl", object);
                                            // Hidden media exists only when hiddenMediaUrl is
                                            // non-empty.
                                            if (hiddenUrl.isEmpty()) {
                                                hiddenMedia = null;
                                            } else {
                                                TokenStatusBuilder hiddenBuilder = new TokenStatusBuilder(20);
                                                hiddenBuilder.url = hiddenUrl;
                                                hiddenBuilder.intro = JsonUtil.readString("movHiddenIntro", object);
                                                hiddenBuilder.outro = JsonUtil.readString("movHiddenOutro", object);
                                                hiddenBuilder.extra = JsonUtil.readString("copyHidden", object);
                                                hiddenMedia = hiddenBuilder.buildHidden();
                                            }

                                            TokenInstance instance = null;
                                            // Instance data is attached only when there is a date,
                                            // a global id, media or hidden media. For example, a
                                            // granted token with only a tokenId gets a status
                                            // whose extra is null.
                                            if (instant != null
                                                    || !globalTokenIdValue.isEmpty()
                                                    || mediaData != null
                                                    || hiddenMedia != null) {
                                                String value = tokenId.tokenId;
                                                if (value == null) {
                                                    throw new NullPointerException("Null tokenId");
                                                }
                                                instance = new TokenInstance(value,
                                                        instant,
                                                        globalTokenIdValue.isEmpty()
                                                                ? null
                                                                : globalTokenIdValue,
                                                        mediaData,
                                                        hiddenMedia);
                                            }

                                            if (tokenStatus.equals("collected")) {
                                                TokenStatusBuilder statusBuilder = new TokenStatusBuilder(21);
                                                statusBuilder.setTokenId(tokenId);
                                                statusBuilder.setGrantState(GrantState.COLLECTED);
                                                statusBuilder.extra = instance;
                                                // Keyed by TokenId, so a later entry with an equal
                                                // key replaces an earlier one.
                                                collections.put(tokenId, statusBuilder.build());
                                            } else if (tokenStatus.equals("granted")) {
                                                TokenStatusBuilder statusBuilder = new TokenStatusBuilder(21);
                                                statusBuilder.setTokenId(tokenId);
                                                statusBuilder.setGrantState(GrantState.GRANTED);
                                                statusBuilder.extra = instance;
                                                collections.put(tokenId, statusBuilder.build());
                                            }
                                        }
                                    }
                                }
                            }

                            // Only non-empty wristband sourceIds are cached.
                            if (wristbands != null) {
                                for (int index = 0; index < wristbands.length(); ++index) {
                                    object = wristbands.optJSONObject(index);
                                    if (object != null) {
                                        String sourceId = object.optString("sourceId");
                                        if (!sourceId.isEmpty()) {
                                            cachedWristbands.add(sourceId);
                                        }
                                    }
                                }
                            }

                            // Reached only when a tokens array was present.
                            sdk.analytics.log("finished");
                            OfflineCache walletState = sdk.walletState;
                            // The whole wallet is replaced with copies of the two collections;
                            // configure registers the token-state rebuild and asset precaching as
                            // observers of walletState.
                            TokenSnapshot snapshot = new TokenSnapshot(new ArrayList(cachedWristbands), new HashMap(collections));
                            try {
                                walletState.data = snapshot;
                            } catch (ClassCastException ignored) {
                            }
                            walletState.save();
                            walletState.refresh();
                        }
                    }
                }

                // Runs on every path of the fetch, including a failed request, an unparsable
                // response or missing tokens. It pairs with the markRun made in scheduleSync
                // before this task was posted.
                owner.throttle.release();
                return;
            }
        }
    }
}
