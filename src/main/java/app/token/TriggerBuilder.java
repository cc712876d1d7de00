package app.token;

import java.util.List;

/**
 * Builds a Trigger; setFlags bits 1, 2, 4, 8 record lat, lng, radius and dwell.
 */
public final class TriggerBuilder {
    public List tokenIds;
    public String id;
    public double lat;
    public double lng;
    public float radius;
    public boolean dwell;
    public int setFlags;

    public final Trigger build() {
        if (tokenIds == null || id == null || setFlags != 15) {
            throw new IllegalStateException("Missing required properties of Trigger");
        }
        return new Trigger(id, tokenIds, lat, lng, radius, dwell);
    }
}
