// Stand-in for the beacon library's scan cycle owner (packet cache, monitoring and ranging state).
package monitor;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BeaconMonitor {
    public final PacketCache cache = new PacketCache();
    public final MonitoringStatus statusStore;
    /** BeaconRegion to RangeState; also the lock for ranging. */
    public final Map rangeStates = new HashMap();
    public final Context context;

    public BeaconMonitor(Context context) {
        this.context = context;
        statusStore = new MonitoringStatus(context);
    }

    /** Packets already detected in this scan cycle. */
    public static class PacketCache {
        public final Set entries = new HashSet();
    }
}
