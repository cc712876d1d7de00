/*
 * Builds a snapshot from cached JSON; OfflineCache.load requires a CacheSnapshot result.
 */
package app.token;

import org.json.JSONObject;

public interface SnapshotParser {
    Object parse(JSONObject json);
}
