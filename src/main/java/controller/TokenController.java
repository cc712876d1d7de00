package controller;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import app.token.RequestSnapshot;
import app.token.SdkServices;
import app.token.ServiceStore;
import app.token.TokenStatus;

/**
 * Sends the queued token requests one at a time; current is the request in flight.
 */
public final class TokenController {
    public final Object executor;
    public volatile TokenStatus current;

    public TokenController(ExecutorService executor) {
        this.executor = executor;
    }

    /**
     * Ends the request in flight. A success removes it from the queue (whose observers send the
     * next one) and refetches the wallet; a failure keeps it for the next poke or login.
     */
    public final void complete(boolean success) {
        TokenStatus done = this.current;
        this.current = null;
        if (!success || done == null) {
            return;
        }
        SdkServices sdk = SdkServices.instance;
        ServiceStore store = sdk.requestCache;
        synchronized (store) {
            RequestSnapshot requests = (RequestSnapshot) store.copySnapshot();
            if (requests != null) {
                ArrayList list = new ArrayList(requests.requests);
                list.remove(done);
                store.data = new RequestSnapshot(list);
            }
        }
        store.save();
        store.refresh();
        if (sdk.walletSync != null) {
            sdk.walletSync.scheduleSync();
        }
    }
}
