/*
 * A wallet cache snapshot holding wristband ids and a map of token statuses. copy gives
 * independent collections, and toJson writes the statuses as an array. fromJson rebuilds the map
 * from that array, keyed by each status's tokenId.
 */
package app.token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wallet as last fetched: the user's wristband ids and the status of each held token.
 */
public final class TokenSnapshot extends CacheSnapshot {
    public final List wristbands;
    public final Map collections;

    public TokenSnapshot(ArrayList wristbands, HashMap collections) {
        this.wristbands = wristbands;
        this.collections = collections;
    }

    @Override
    public final Object copy() {
        // Both collections are copied shallowly, so the list and map can change without touching
        // this snapshot, but the elements are shared.
        return new TokenSnapshot(new ArrayList(wristbands), new HashMap(collections));
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("wristbands", new JSONArray(wristbands));
            JSONArray statuses = new JSONArray();
            // Only the map's values are written. On reading, the keys are rebuilt from each
            // status's tokenId.
            for (Object status : collections.values()) {
                statuses.put(((TokenStatus) status).toJson());
            }
            json.put("collections", statuses);
        } catch (JSONException e) {
        }
        return json;
    }

    /** Reads back what toJson wrote (the wallet cache file). */
    public static TokenSnapshot fromJson(JSONObject json) {
        ArrayList wristbands = new ArrayList(readIdList(json.optJSONArray("wristbands")));
        HashMap collections = new HashMap();
        JSONArray statuses = json.optJSONArray("collections");
        // A missing collections array gives an empty map, and entries that are not objects are
        // skipped.
        for (int i = 0; statuses != null && i < statuses.length(); i++) {
            JSONObject status = statuses.optJSONObject(i);
            if (status != null) {
                TokenStatus tokenStatus = TokenStatus.fromJson(status);
                // Statuses with equal token ids collapse into one entry, and the later one in the
                // array wins.
                collections.put(tokenStatus.tokenId, tokenStatus);
            }
        }
        return new TokenSnapshot(wristbands, collections);
    }
}
