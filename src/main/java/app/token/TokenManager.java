package app.token;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics.Analytics;
import common.RemoteConfig;
import events.EventLogger;
import listeners.GrantListener;
import qualification.QualIndex;
import tasks.DelayedTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks grants. All notification work runs on one single-thread executor, so notifications are
 * handled in order.
 */
public final class TokenManager {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ArrayList pending = new ArrayList();
    /**
     * Holds single-token groups whose qualId could not be resolved yet, so they can be retried.
     */
    public final HashSet seen = new HashSet();

    public final void enqueueTokens(TokenGroup tokenGroup) {
        Iterator it = tokenGroup.tokenIds.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            SdkServices sdkServices = SdkServices.instance;
            QualIndex qualIndex = sdkServices.eventLogger;
            String str2 = tokenGroup.qualId;
            String resolve = qualIndex.resolve(str, str2);
            HashSet hashSet = this.seen;
            if (resolve != null) {
                // After a resolve succeeds the pair leaves seen, so a later unresolved call can
                // add it again.
                hashSet.remove(new TokenGroup(str2, Collections.singletonList(str)));
                this.executor.execute(new GrantNotifyTask(this, str, resolve, 0));
            } else {
                hashSet.add(new TokenGroup(str2, Collections.singletonList(str)));
            }
        }
    }

    /**
     * Notifies about str only when it is a known token class that is neither granted nor
     * collected, so tokens already held are never announced again.
     */
    public final void notifyGranted(String str, String str2) {
        SdkServices sdkServices = SdkServices.instance;
        TokenStateSnapshot tokenStateSnapshot = (TokenStateSnapshot) sdkServices.tokenStateCache.copySnapshot();
        WalletSnapshot walletSnapshot = (WalletSnapshot) sdkServices.qualificationState.copySnapshot();
        ArrayList arrayList = new ArrayList();
        // Without both snapshots the candidate list stays empty and nothing is sent.
        if (tokenStateSnapshot != null && walletSnapshot != null) {
            HashSet collectedIds = tokenStateSnapshot.collectedIds();
            Iterator it = walletSnapshot.tokens.iterator();
            while (it.hasNext()) {
                String str3 = ((TokenClassData) it.next()).classTokenId;
                if (!collectedIds.contains(str3)) {
                    arrayList.add(str3);
                }
            }
        }
        if (arrayList.contains(str)) {
            WalletSnapshot walletSnapshot2 = (WalletSnapshot) SdkServices.instance.qualificationState.copySnapshot();
            TokenClassData tokenClassData = null;
            if (walletSnapshot2 != null) {
                Iterator it2 = walletSnapshot2.tokens.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        TokenClassData tokenClassData2 = (TokenClassData) it2.next();
                        if (tokenClassData2.classTokenId.equals(str)) {
                            tokenClassData = tokenClassData2;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            if (tokenClassData != null) {
                lifecycle.AppLifecycle appLifecycle = SdkServices.instance.appLifecycle;
                SdkServices sdkServices2 = SdkServices.instance;
                appLifecycle.getClass();
                RemoteConfig remoteConfig = sdkServices2.requestQueue;
                // Logging the event and marking the request GRANTED happen only while the remote
                // config exists and is enabled; listeners below are notified in either case.
                if (remoteConfig != null && remoteConfig.enabled) {
                    Analytics analytics = sdkServices2.analytics;
                    analytics.getClass();
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("tokenId", str);
                        jSONObject.put("qualId", str2);
                        ((EventLogger) analytics.logger).log("Grant Token", jSONObject);
                    } catch (JSONException e) {
                    }
                    ServiceStore serviceStore = SdkServices.instance.requestCache;
                    serviceStore.getClass();
                    serviceStore.setState(TokenId.of(str, ""), str2, GrantState.GRANTED);
                }
                // Iterates over a copy so listeners can be added to or removed from pending during
                // the loop.
                Iterator it3 = new ArrayList(this.pending).iterator();
                while (it3.hasNext()) {
                    AppConfig appConfig = (AppConfig) it3.next();
                    String str4 = tokenClassData.classTokenId;
                    // Each required field is checked, so one null field throws and aborts this
                    // notification for the remaining listeners too.
                    if (str4 == null) {
                        throw new NullPointerException("Null classTokenId");
                    }
                    String str5 = tokenClassData.mediaData.name;
                    if (str5 == null) {
                        throw new NullPointerException("Null name");
                    }
                    String str6 = tokenClassData.notificationTitle;
                    if (str6 == null) {
                        throw new NullPointerException("Null notificationTitle");
                    }
                    String str7 = tokenClassData.notificationMessage;
                    if (str7 == null) {
                        throw new NullPointerException("Null notificationMessage");
                    }
                    String str8 = tokenClassData.notificationIcon;
                    if (str8 == null) {
                        throw new NullPointerException("Null notificationIcon");
                    }
                    NotificationData notificationData = new NotificationData(str4, str5, str6, str7, str8);
                    GrantListener grantListener = appConfig.listener;
                    if (grantListener != null) {
                        // Listener callbacks are posted to the main looper, not run on the
                        // executor thread.
                        new Handler(Looper.getMainLooper()).post(new DelayedTask(notificationData, appConfig.tag, grantListener, 26));
                    }
                }
            }
        }
    }

    /**
     * Removes each token from seen whether or not its qualId resolves; a resolved one still
     * triggers a notification.
     */
    public final void removeTokens(TokenGroup tokenGroup) {
        Iterator it = tokenGroup.tokenIds.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            SdkServices sdkServices = SdkServices.instance;
            QualIndex qualIndex = sdkServices.eventLogger;
            String str2 = tokenGroup.qualId;
            String resolve = qualIndex.resolve(str, str2);
            if (resolve != null) {
                this.executor.execute(new GrantNotifyTask(this, str, resolve, 1));
            }
            this.seen.remove(new TokenGroup(str2, Collections.singletonList(str)));
        }
    }
}
