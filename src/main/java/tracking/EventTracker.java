package tracking;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps the tracking payloads the server hands out (e.g. its trackingId), latest last.
 */
public final class EventTracker {
    public final List<JSONObject> tracked = new ArrayList<>();

    public final synchronized void track(JSONObject payload) {
        tracked.add(payload);
        Log.i("CrossroadsSDK", "Tracking " + payload);
    }
}
