// Stand-in for the location client library's parcelable circular geofence.
package geoclient;

import geoapi.Fence;

public final class CircularFence implements Fence {
    public final String requestId;
    public final int transitions;
    public final short type;
    public final double latitude;
    public final double longitude;
    public final float radius;
    public final long expiry;
    public final int responsiveness;
    public final int loiterDelay;

    /**
     * Stores all values unchecked, whereas the library rejects a radius of zero or less and an
     * out-of-range latitude or longitude.
     */
    public CircularFence(String requestId, int transitions, short type, double latitude, double longitude,
            float radius, long expiry, int responsiveness, int loiterDelay) {
        this.requestId = requestId;
        this.transitions = transitions;
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expiry = expiry;
        this.responsiveness = responsiveness;
        this.loiterDelay = loiterDelay;
    }
}
