// Stand-in for the location client library's GeofencingRequest.
package geoapi;

import java.util.List;

public final class FenceRequest {
    public final List fences;
    public final int initialTrigger;
    public final String tag;
    public final String clientTag;

    /**
     * Accepts an empty fence list, which GeofencingRequest.Builder rejects.
     */
    public FenceRequest(List fences, int initialTrigger, String tag, String clientTag) {
        this.fences = fences;
        this.initialTrigger = initialTrigger;
        this.tag = tag;
        this.clientTag = clientTag;
    }
}
