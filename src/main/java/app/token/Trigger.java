/*
 * An immutable circular fence: a centre, a radius, a dwell flag and the token ids it can grant.
 * toJson and fromJson write and read it, and equals compares it field by field. LocationMonitor
 * tests each fix against lat, lng and radius, and uses id and tokenIds to build the token group it
 * enqueues or removes.
 */
package app.token;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A circular fence with the token ids it can grant.
 */
public final class Trigger {
    public final String id;
    public final List<String> tokenIds;
    public final double lat;
    public final double lng;
    /**
     * Measured in metres, since LocationMonitor compares it directly with the metre distance from
     * distanceBetween.
     */
    public final float radius;
    public final boolean dwell;

    public Trigger(String id, List<String> tokenIds, double lat, double lng, float radius, boolean dwell) {
        this.id = id;
        this.tokenIds = tokenIds;
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;
        this.dwell = dwell;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("tokenIds", new org.json.JSONArray(tokenIds));
            json.put("lat", lat);
            json.put("lng", lng);
            // The radius is widened to double for JSON, and fromJson narrows it back to float.
            json.put("radius", (double) radius);
            json.put("dwell", dwell);
        } catch (JSONException e) {
        }
        return json;
    }

    public static Trigger fromJson(JSONObject json) {
        // Missing keys get defaults: an empty id from optString, 0.0 for the coordinates and
        // radius, and false for dwell. A fence read with no radius has radius 0, so it holds only
        // fixes at exactly its centre distance.
        return new Trigger(json.optString("id"), CacheSnapshot.readIdList(json.optJSONArray("tokenIds")),
                json.optDouble("lat", 0.0d), json.optDouble("lng", 0.0d), (float) json.optDouble("radius", 0.0d),
                json.optBoolean("dwell", false));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Trigger)) {
            return false;
        }
        Trigger t = (Trigger) o;
        // The coordinates and radius are compared with ==, so they must match exactly. id and
        // tokenIds must be non-null on this side, since equals is called on them.
        return id.equals(t.id) && tokenIds.equals(t.tokenIds) && lat == t.lat && lng == t.lng && radius == t.radius && dwell == t.dwell;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, tokenIds, lat, lng, radius, dwell);
    }

    @Override
    public String toString() {
        return "Trigger{id=" + id + ", tokenIds=" + tokenIds + ", lat=" + lat + ", lng=" + lng + ", radius=" + radius + ", dwell=" + dwell + "}";
    }
}
