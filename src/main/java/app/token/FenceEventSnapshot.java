/*
 * Snapshot of the queued FenceEvent list for the cache: copy gives callers their own list, and
 * toJson nests each event's JSON in a "requests" array.
 */
package app.token;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The queued fence events, written under "requests".
 */
public final class FenceEventSnapshot extends CacheSnapshot {
    public final List requests;

    public FenceEventSnapshot(ArrayList requests) {
        this.requests = requests;
    }

    @Override
    public final Object copy() {
        // Only the list is copied and the events are shared, so adding to or removing from the
        // copy leaves this snapshot unchanged.
        return new FenceEventSnapshot(new ArrayList(requests));
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (Object event : requests) {
                // Each element is cast to FenceEvent, giving output such as
                // {"requests":[{"fenceId":...}]}.
                array.put(((FenceEvent) event).toJson());
            }
            json.put("requests", array);
        } catch (JSONException e) {
        }
        return json;
    }
}
