/*
 * Immutable record of one fence transition and its JSON form for the queued request file. The
 * fence, type, collecting and time fields are always written; the location fields appear only when
 * a fix was recorded.
 */
package app.token;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One fence transition waiting to be reported, with the fix it was seen at (may be null).
 */
public final class FenceEvent {
    public final String fenceId;
    public final String eventType;
    public final boolean collecting;
    public final Date timestamp;
    public final Double latitude;
    public final Double longitude;
    public final Double accuracy;

    public FenceEvent(String fenceId, String eventType, boolean collecting, Date timestamp, Double latitude,
                      Double longitude, Double accuracy) {
        this.fenceId = fenceId;
        this.eventType = eventType;
        this.collecting = collecting;
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("fenceId", fenceId);
            json.put("eventType", eventType);
            json.put("collecting", collecting);
            // Written as epoch milliseconds; timestamp must not be null here, which
            // FenceEventBuilder.build checks.
            json.put("timestamp", timestamp.getTime());
            // putOpt skips a null value, so an event without a fix has no latitude, longitude or
            // accuracy keys at all rather than JSON nulls.
            json.putOpt("latitude", latitude);
            json.putOpt("longitude", longitude);
            json.putOpt("accuracy", accuracy);
        } catch (JSONException e) {
        }
        // As in Criteria.toJson, a JSONException leaves the object partly filled.
        return json;
    }
}
