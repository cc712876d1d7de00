// Stand-in for a bundled library helper used as message reply, video event dispatcher and ranging data.
package core;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import beacon.BeaconRegion;

public class TokenController {
    public final Collection beacons;
    public final BeaconRegion region;
    /** The dispatcher's android.os.Handler, or null when events are not delivered. */
    public Object handler;
    public final List<Object> replies = new ArrayList<>();

    public TokenController(Collection beacons, BeaconRegion region) {
        this.beacons = beacons;
        this.region = region;
    }

    public void reply(Object value) {
        replies.add(value);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("region", region);
        bundle.putSerializable("beacons", beacons == null ? new ArrayList() : new ArrayList(beacons));
        return bundle;
    }
}
