// Stand-in for the beacon library's monitoring status, saved to the app's status file.
package monitor;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MonitoringStatus {
    static final String STATUS_FILE = "org.altbeacon.beacon.service.monitoring_status_state";

    public final Context context;
    private final Map states = new HashMap();

    public MonitoringStatus(Context context) {
        this.context = context;
    }

    public Set regions() {
        return stateMap().keySet();
    }

    public Map stateMap() {
        return states;
    }

    /**
     * Always writes the file, unlike AltBeacon, which skips saving when region state persistence
     * is off.
     */
    public synchronized void saveStatus() {
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(STATUS_FILE, Context.MODE_PRIVATE))) {
            out.writeObject(new HashMap(states));
        } catch (IOException e) {
            Log.e("MonitoringStatus", "Could not save monitoring status", e);
        }
    }
}
