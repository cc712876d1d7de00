// Stand-in for AltBeacon's ScanState: scan settings restored from and saved to SharedPreferences.
package scheduling;

import android.content.Context;
import android.content.SharedPreferences;

public class JobSchedulerHelper {
    static final String PREFS = "altbeacon_scan_state";
    public final Context context;
    public long scanPeriod = 1100L;
    public boolean backgroundMode;
    public long lastSaved;

    JobSchedulerHelper(Context context) {
        this.context = context;
    }

    /**
     * AltBeacon's ScanState restores a serialized object from a private file; this stub reads only
     * three preference keys.
     */
    public static JobSchedulerHelper create(Context context) {
        JobSchedulerHelper state = new JobSchedulerHelper(context);
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        state.scanPeriod = prefs.getLong("scan_period", state.scanPeriod);
        state.backgroundMode = prefs.getBoolean("background_mode", false);
        state.lastSaved = prefs.getLong("last_saved", 0L);
        return state;
    }

    /** Saves the state. */
    public void c() {
        lastSaved = System.currentTimeMillis();
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("scan_period", scanPeriod)
                .putBoolean("background_mode", backgroundMode)
                .putLong("last_saved", lastSaved)
                .apply();
    }
}
