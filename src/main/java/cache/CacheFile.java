package cache;

import app.token.OfflineCache;
import app.token.Throttle;

/**
 * Periodic flush of a cache to its file; state is the throttle that says when it is due.
 */
public final class CacheFile {
    public final Throttle state;
    public final OfflineCache cache;

    public CacheFile(Throttle throttle, OfflineCache cache) {
        this.state = throttle;
        this.cache = cache;
    }

    public final void flush() {
        state.markRun();
        cache.save();
        state.release();
    }
}
