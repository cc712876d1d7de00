/*
 * Collects FenceEvent fields one at a time, and build checks that the required ones were given.
 */
package app.token;

import java.util.Date;

/**
 * Builds a FenceEvent; bit 1 of setFlags records that collecting was set.
 */
public final class FenceEventBuilder {
    public String fenceId;
    public String eventType;
    public boolean collecting;
    /**
     * Needed because collecting is a primitive: false could be a set value or the default, so bit
     * 1 tells the two apart.
     */
    public int setFlags;
    public Date timestamp;
    public Double latitude;
    public Double longitude;
    public Double accuracy;

    public final FenceEvent build() {
        // Latitude, longitude and accuracy may stay null; the other four must be set.
        if (fenceId == null || eventType == null || (setFlags & 1) == 0 || timestamp == null) {
            throw new IllegalStateException("Missing required properties of FenceEvent");
        }
        return new FenceEvent(fenceId, eventType, collecting, timestamp, latitude, longitude, accuracy);
    }
}
