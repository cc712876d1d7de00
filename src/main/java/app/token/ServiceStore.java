package app.token;

import java.util.ArrayList;
import java.util.Iterator;

import storage.CacheFile;

/**
 * The queue of token requests (grant, collect, remove) still to be sent to the server.
 */
public final class ServiceStore extends OfflineCache {

    public ServiceStore(CacheFile cacheFile) {
        super(cacheFile);
    }

    /**
     * Queues state for the token, replacing an earlier request for the same token; the change is
     * saved and observers are told (they send the queue).
     */
    public final void setState(TokenId tokenId, String qualId, GrantState state) {
        synchronized (this) {
            RequestSnapshot requests = (RequestSnapshot) copySnapshot();
            ArrayList list = requests == null ? new ArrayList() : new ArrayList(requests.requests);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (((TokenStatus) it.next()).tokenId.equals(tokenId)) {
                    it.remove();
                }
            }
            list.add(new TokenStatus(tokenId, qualId, state, null));
            this.data = new RequestSnapshot(list);
        }
        save();
        refresh();
    }
}
