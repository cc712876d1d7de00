/*
 * Pulls the next stored token request and starts handling it for a TokenController. Kinds 0 and 1
 * queue kind 2 on the controller's executor, kind 1 only when an auth token is set. Kind 2 reads
 * the first request in requestCache and, while the controller has no current request, dispatches
 * on that request's state. Setting current before dispatching makes a later kind-2 run return at
 * once while current stays set.
 */
package app.token;

import java.util.concurrent.ExecutorService;

import common.RemoteConfig;
import controller.TokenController;
import tasks.DelayedTask;

public final class TokenSyncTask implements Runnable {
    public final int kind;
    public final TokenController controller;

    public TokenSyncTask(TokenController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final TokenController tokenController = this.controller;
        switch (this.kind) {
            case 0:
                ((ExecutorService) tokenController.executor).execute(new TokenSyncTask(tokenController, 2));
                return;
            case 1:
                tokenController.getClass();
                // Without a token no sync is queued, since the collect and remove PUTs would
                // return null.
                if (ApiClient.INSTANCE.authToken != null) {
                    ((ExecutorService) tokenController.executor).execute(new TokenSyncTask(tokenController, 2));
                    return;
                }
                return;
            default:
                // Picks up the first stored request when no request is being handled.
                if (tokenController.current == null) {
                    SdkServices sdkServices = SdkServices.instance;
                    OfflineCache offlineCache = sdkServices.requestCache;
                    TokenStatus tokenStatus;
                    // The copy is taken while holding the cache's monitor, so it cannot overlap
                    // other code synchronized on the same cache.
                    synchronized (offlineCache) {
                        RequestSnapshot requestSnapshot = (RequestSnapshot) offlineCache.copySnapshot();
                        // Only the head is examined; a missing or empty snapshot means there is
                        // nothing to do.
                        tokenStatus = (requestSnapshot == null || requestSnapshot.requests.isEmpty()) ? null : (TokenStatus) requestSnapshot.requests.get(0);
                    }
                    if (tokenStatus != null) {
                        GrantState grantState = tokenStatus.status;
                        if (grantState == GrantState.GRANTED) {
                            tokenController.current = tokenStatus;
                            String tokenId = tokenStatus.tokenId.tokenId;
                            String qualId = tokenStatus.qualId;
                            // A null qualId is passed on as an empty string.
                            if (qualId == null) {
                                qualId = "";
                            }
                            RemoteConfig remoteConfig = sdkServices.requestQueue;
                            // With no enabled config, the request is finished at once as failed.
                            if (remoteConfig == null || !remoteConfig.enabled) {
                                tokenController.complete(false);
                                return;
                            } else {
                                sdkServices.executor.execute(new DelayedTask(tokenController, tokenId, qualId, 27));
                                return;
                            }
                        }
                        if (grantState == GrantState.COLLECTED) {
                            tokenController.current = tokenStatus;
                            // Kind 0 collects the token; the DELETED branch below uses kind 1 to
                            // remove it.
                            sdkServices.executor.execute(new TokenRequestTask(tokenController, tokenStatus.tokenId, 0));
                            return;
                        } else if (grantState == GrantState.DELETED) {
                            tokenController.current = tokenStatus;
                            sdkServices.executor.execute(new TokenRequestTask(tokenController, tokenStatus.tokenId, 1));
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
