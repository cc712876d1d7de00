/*
 * Turns token group updates into grant notifications. enqueueTokens and removeTokens resolve each
 * token through the qualification index. Resolved tokens are queued as GrantNotifyTask on this
 * class's single-thread executor, which runs notifyGranted there. notifyGranted checks the token
 * against fresh cache snapshots, records the grant when the remote config is enabled, and posts
 * notification data on the main thread to each listener in pending. seen keeps single-token groups
 * that have not resolved yet.
 */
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
import tasks.DelayedTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenManager {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * AppConfig entries whose listeners receive grant notifications.
     */
    public final ArrayList pending = new ArrayList();
    /**
     * Holds one TokenGroup per unresolved token; removal builds a new group, so it matches only if
     * TokenGroup compares by value.
     */
    public final HashSet seen = new HashSet();

    public final void enqueueTokens(TokenGroup tokenGroup) {
        Iterator it = tokenGroup.tokenIds.iterator();
        while (it.hasNext()) {
            String tokenId = (String) it.next();
            String qualId = tokenGroup.qualId;
            // A null result means no qualification applies yet, so the token is parked in seen
            // instead of being notified.
            String resolve = SdkServices.instance.qualIndex.resolve(tokenId, qualId);
            if (resolve != null) {
                // Dropped from seen before notifying, since the token has now resolved.
                this.seen.remove(new TokenGroup(qualId, Collections.singletonList(tokenId)));
                this.executor.execute(new GrantNotifyTask(this, tokenId, resolve, 0));
            } else {
                this.seen.add(new TokenGroup(qualId, Collections.singletonList(tokenId)));
            }
        }
    }

    /**
     * Notifies about tokenId only when it is a known token class that is neither granted nor
     * collected, so tokens already held are never announced again.
     */
    public final void notifyGranted(String tokenId, String qualId) {
        // If either snapshot is missing, candidates stays empty and the call does nothing.
        TokenStateSnapshot tokenStateSnapshot = (TokenStateSnapshot) SdkServices.instance.tokenStateCache.copySnapshot();
        WalletSnapshot walletSnapshot = (WalletSnapshot) SdkServices.instance.qualificationState.copySnapshot();
        ArrayList candidates = new ArrayList();
        if (tokenStateSnapshot != null && walletSnapshot != null) {
            HashSet collectedIds = tokenStateSnapshot.collectedIds();
            Iterator it = walletSnapshot.tokens.iterator();
            while (it.hasNext()) {
                String classTokenId = ((TokenClassData) it.next()).classTokenId;
                if (!collectedIds.contains(classTokenId)) {
                    candidates.add(classTokenId);
                }
            }
        }
        // Example: wallet classes A, B and C, with A granted and B collected, give candidates [C];
        // tokenId B returns here, while C goes on.
        if (candidates.contains(tokenId)) {
            // A second copy is taken to find the first class whose id equals tokenId.
            WalletSnapshot walletSnapshot2 = (WalletSnapshot) SdkServices.instance.qualificationState.copySnapshot();
            TokenClassData tokenClassData = null;
            if (walletSnapshot2 != null) {
                Iterator it2 = walletSnapshot2.tokens.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        TokenClassData tokenClassData2 = (TokenClassData) it2.next();
                        if (tokenClassData2.classTokenId.equals(tokenId)) {
                            tokenClassData = tokenClassData2;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            if (tokenClassData != null) {
                // getClass throws NullPointerException if appLifecycle is null.
                lifecycle.AppLifecycle appLifecycle = SdkServices.instance.appLifecycle;
                appLifecycle.getClass();
                RemoteConfig remoteConfig = SdkServices.instance.requestQueue;
                // The analytics event and the GRANTED state are written only when the config is
                // enabled; the listeners below are notified either way.
                if (remoteConfig != null && remoteConfig.enabled) {
                    Analytics analytics = SdkServices.instance.analytics;
                    analytics.getClass();
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("tokenId", tokenId);
                        jSONObject.put("qualId", qualId);
                        ((EventLogger) analytics.logger).log("Grant Token", jSONObject);
                    } catch (JSONException e) {
                    }
                    SdkServices.instance.requestCache.setState(TokenId.of(tokenId, ""), qualId, GrantState.GRANTED);
                }
                // Iterating over a copy keeps changes to pending made during the loop from
                // disturbing the iteration.
                Iterator it3 = new ArrayList(this.pending).iterator();
                while (it3.hasNext()) {
                    AppConfig appConfig = (AppConfig) it3.next();
                    String classTokenId = tokenClassData.classTokenId;
                    // A null field throws out of notifyGranted on the executor thread, so no later
                    // listener in the copy is reached; with no pending entries, none of these
                    // checks run.
                    if (classTokenId == null) {
                        throw new NullPointerException("Null classTokenId");
                    }
                    String name = tokenClassData.mediaData.name;
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    String title = tokenClassData.notificationTitle;
                    if (title == null) {
                        throw new NullPointerException("Null notificationTitle");
                    }
                    String message = tokenClassData.notificationMessage;
                    if (message == null) {
                        throw new NullPointerException("Null notificationMessage");
                    }
                    String icon = tokenClassData.notificationIcon;
                    if (icon == null) {
                        throw new NullPointerException("Null notificationIcon");
                    }
                    NotificationData notificationData = new NotificationData(classTokenId, name, title, message, icon);
                    GrantListener grantListener = appConfig.listener;
                    if (grantListener != null) {
                        // The notification, the entry's tag and its listener are posted to the
                        // main thread's queue.
                        new Handler(Looper.getMainLooper()).post(new DelayedTask(notificationData, appConfig.tag, grantListener, 26));
                    }
                }
            }
        }
    }

    /**
     * Resolved tokens get the same notifyGranted path as in enqueueTokens; every token, resolved
     * or not, is removed from seen.
     */
    public final void removeTokens(TokenGroup tokenGroup) {
        Iterator it = tokenGroup.tokenIds.iterator();
        while (it.hasNext()) {
            String tokenId = (String) it.next();
            String qualId = tokenGroup.qualId;
            String resolve = SdkServices.instance.qualIndex.resolve(tokenId, qualId);
            if (resolve != null) {
                this.executor.execute(new GrantNotifyTask(this, tokenId, resolve, 1));
            }
            this.seen.remove(new TokenGroup(qualId, Collections.singletonList(tokenId)));
        }
    }
}
