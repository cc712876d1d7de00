// Stand-in for the beacon library's per-region monitoring state.
package monitor;

import java.io.Serializable;

public class RegionState implements Serializable {
    public boolean inside;
    public long lastSeenTime;
}
