// Stand-in for the beacon library's region.
package beacon;

import java.io.Serializable;

/**
 * A null id is accepted here and equals the id "null", while AltBeacon's Region throws on a null
 * id.
 */
public class BeaconRegion implements Serializable {
    public final String uniqueId;

    public BeaconRegion(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BeaconRegion && String.valueOf(uniqueId).equals(String.valueOf(((BeaconRegion) other).uniqueId));
    }

    @Override
    public int hashCode() {
        return String.valueOf(uniqueId).hashCode();
    }
}
