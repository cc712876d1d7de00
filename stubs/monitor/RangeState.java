// Stand-in for the beacon library's per-region ranging state.
package monitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RangeState {
    /** Beacons seen since the last takeBeacons. */
    public final List beacons = new ArrayList();

    public synchronized Collection takeBeacons() {
        List taken = new ArrayList(beacons);
        beacons.clear();
        return taken;
    }
}
