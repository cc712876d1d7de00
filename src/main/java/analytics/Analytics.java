package analytics;

import org.json.JSONException;
import org.json.JSONObject;

import events.EventLogger;
import tracking.EventTracker;

/**
 * The SDK's analytics: logger records named events, tracker keeps the server's tracking id.
 */
public final class Analytics {
    public final Object logger;
    public final Object tracker;

    public Analytics(EventLogger logger, EventTracker tracker) {
        this.logger = logger;
        this.tracker = tracker;
    }

    /** A step of the wallet fetch ("started", "finished"). */
    public final void log(String state) {
        JSONObject params = new JSONObject();
        try {
            params.put("state", state);
        } catch (JSONException e) {
        }
        ((EventLogger) logger).log("Wallet Fetch", params);
    }
}
